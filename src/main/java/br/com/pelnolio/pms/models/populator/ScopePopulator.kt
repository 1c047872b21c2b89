/*
 * Builds a fuller view of a scope. It attaches the populated request, the populated template with
 * its columns and sections, and every live estimate service that belongs to the scope.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope

object ScopePopulator : BasePopulator<Scope>() {
    override fun populate(state: AppState, content: Scope): Scope {
        // A null request id is looked up as 0, and a found request is populated too.
        val request = getRequest(state, content.requestId ?: 0)?.let { RequestPopulator.populate(state, it) }
        val eavTemplate = state.eavTemplates[content.eavTemplateId]?.let { EavTemplatePopulator.populate(state, it) }
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections= getEavSections(state, content.eavTemplateId ?: 0)
        return content.copy(request = request, estimateServices = getEstimateServices(state, content.id), eavTemplate = eavTemplate, sections = eavSections, columns = eavColumns)
    }

    /**
     * Keeps services with this scope id that are not marked pendingDestroy, populates each one and
     * keys them by id, so for a repeated id the last one wins.
     */
    fun getEstimateServices(state: AppState, scopeId: Int): Map<Int, EstimateService> {
        return state.estimateServices
            .filterValues { it.scopeId == scopeId && !it.pendingDestroy }.entries
            .mapNotNull { EstimateServicePopulator.populate(state, it.value) }
            .associateBy { it.id }
    }
}
