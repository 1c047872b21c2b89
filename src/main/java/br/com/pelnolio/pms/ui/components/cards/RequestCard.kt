/*
 * Shows one request as a FlexibleCard with headings, status label, badges, responsible employee,
 * children sync state and a drawer. The setters store inputs that buildContent and assignHeadings
 * read. hasChanged compares the whole requests map, so a change to any request triggers onChanged.
 * onChanged re-renders only when this request still exists in the new state.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class RequestCard(context: Context) : FlexibleCard(context) {

    fun request(request: Request) {
        this.request = request
    }

    fun moduleName(moduleName: String) {
        this.moduleName = moduleName
    }

    fun isCountVisible(isCountVisible: Boolean) {
        this.isCountVisible = isCountVisible
    }

    /**
     * buildContent does nothing until this is set.
     */
    private var request: Request? = null
    private var moduleName = ""
    /**
     * Defaults to true, so the item count shows unless it is switched off.
     */
    private var isCountVisible = true

    override fun isResponsibleVisible() = true

    override fun hasChanged(newState: AppState, oldState: AppState) =
        newState.requests != oldState.requests

    override fun onChanged(state: AppState) {
        state.requests[request?.id]?.let {
            request(it)
            render()
        }
    }

    override fun buildContent() {
        val request = this.request ?: return
        val state = DpmsApplication.redukt.state
        val status = request.getStatus(state)

        discipline = request.discipline ?: state.disciplines[request.disciplineId]
        status?.i18nId?.let { labelStatus = it }
        assignHeadings(request)
        contentBadges = ListItemFields.getFields(context, request)
        responsible = request.getResponsible(state)
        // The sync state comes from the request's children within moduleName, which stays empty
        // unless set.
        syncState = SyncTracking.getChildrenState(state, request, moduleName)
        drawer = true
    }

    private fun assignHeadings(request: Request) {
        headingOne = request.heading()

        // For example, a count of 5 gives "5 " followed by the localized items string.
        headingTwo = if (isCountVisible) "${request.count} ${context.getString(R.string.items)}"
            else ""

        headingThree = request.comments
    }
}
