/*
 * Completes a progress record from app state: its live histories, status, scope and request are
 * gathered, its EAV template is populated by EavTemplatePopulator, and columns and sections key on
 * the template id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

object ProgressPopulator: BasePopulator<Progress>() {

    override fun populate(state: AppState, content: Progress): Progress {
        // Histories flagged pendingDestroy are dropped; the rest form a list in the state's map
        // order.
        val progressHistories = state.progressHistories.values
            .filter { it.progressId == content.id && !it.pendingDestroy }
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        val progressStatus = state.progressStatuses[content.progressStatusId]
        val scope = state.scopes[content.scopeId]
        val request = getRequest(state, content.requestId)
        // A null template id is passed on as 0.
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            eavTemplate = eavTemplate?.let { EavTemplatePopulator.populate(state, it) },
            progressStatus = progressStatus,
            request = request,
            scope = scope,
            histories = progressHistories,
            columns = eavColumns,
            sections = eavSections
        )
    }

}
