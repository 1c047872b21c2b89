/*
 * Shows one inspect as a flexible card. Its request, status, template, discipline and responsible
 * employee each come from the embedded object or from the application store by id. Headings are
 * built from the request and the formula value of the first field. The inspect must be bound
 * through inspect() first. A change is detected when either this inspect's entry or the whole
 * requests collection differs, so edits to the request also redraw the card.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request

class InspectCard(context: Context) : FlexibleCard(context) {

    private var inspect: Inspect? = null

    override fun buildContent() {
        // With no inspect bound the card content is left untouched.
        val inspect = inspect ?: return
        val state = DpmsApplication.redukt.state

        val request = inspect.request ?: state.requests[inspect.requestId]
        val inspectStatus = inspect.inspectStatus ?: state.inspectStatuses[inspect.inspectStatusId]
        template = inspect.eavTemplate ?: state.eavTemplates[inspect.eavTemplateId]
        discipline = state.disciplines[template?.disciplineId]

        // The status label is set only when both the status and its i18nId exist; otherwise the
        // previous label stays.
        inspectStatus?.let {
            it.i18nId?.let { labelStatus = it }
        }

        // A missing responsible id is looked up as key 0 instead of null.
        responsible = state.employees[inspect.responsibleId ?: 0]
        // When the request cannot be resolved, all four headings keep their previous values.
        request?.let {
            assignHeadings(state, it, inspect)
        }

        contentBadges = ListItemFields.getFields(context, inspect)
        syncState = SyncTracking.getState(inspect)
    }

    private fun assignHeadings(state: AppState, request: Request, inspect: Inspect) {
        headingOne = request.heading()
        // Shows the localized "item" word followed by the formatted inspect number.
        headingTwo = context.getString(R.string.item) + " " + TextFormatter.getNumber(context, inspect.number)
        headingThree = request.comments
        headingFour = FormulaUtils.getStringResult(
                state,
                inspect.firstValue(state).parseValue()
        )
    }


    /**
     * Requests are compared as a whole because the headings read the request's heading and
     * comments.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = (
            newState.inspects[inspect?.id] != oldState.inspects[inspect?.id] ||
            newState.requests != oldState.requests
        )


    override fun isResponsibleVisible(): Boolean = true

    override fun onChanged(state: AppState) {
        state.inspects[inspect?.id]?.let { item ->
            inspect(item)
            render()
        }
    }

    fun inspect(inspect: Inspect) {
        this.inspect = inspect
    }

}
