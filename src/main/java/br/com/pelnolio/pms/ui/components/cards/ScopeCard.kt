/*
 * Shows one scope as a FlexibleCard with headings, the parent request's status, template
 * discipline, badges and sync state. The scope setter must run before render. buildContent
 * resolves the request and template from embedded objects first, then by id from the redukt state.
 * A change to this scope or to any estimate service triggers onChanged, which swaps in the fresh
 * scope and re-renders.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.assignItemHeading
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope

class ScopeCard(context: Context) : FlexibleCard(context) {

    private var scope: Scope? = null

    override fun buildContent() {
        val scope = this.scope ?: return
        val state = DpmsApplication.redukt.state
        val request = scope.request ?: state.requests[scope.requestId]
        val status = request?.getStatus(state)

        template = scope.eavTemplate ?: state.eavTemplates[scope.eavTemplateId]
        discipline = state.disciplines[template?.disciplineId]
        status?.i18nId?.let { labelStatus = it }
        // Headings are assigned only when the parent request resolves, even though assignHeadings
        // does not read the request.
        request?.let { assignHeadings(scope, state) }
        contentBadges = ListItemFields.getFields(context, scope)
        syncState = SyncTracking.getState(scope)
    }

    private fun assignHeadings(scope: Scope, state: AppState) {
        // The heading combines the scope number with its child count in state.
        headingOne = assignItemHeading(scope.number, scope.children(state).size, context)
        headingTwo = FormulaUtils.getStringResult(state, scope.firstValue(state).parseValue())
    }

    /**
     * Any change to estimateServices counts, even one unrelated to this scope.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
        newState.scopes[scope?.id] != oldState.scopes[scope?.id]
                || newState.estimateServices != oldState.estimateServices

    override fun onChanged(state: AppState) {
        state.scopes[scope?.id]?.let {
            scope(it)
            render()
        }
    }

    fun scope(scope: Scope) {
        this.scope = scope
    }
}
