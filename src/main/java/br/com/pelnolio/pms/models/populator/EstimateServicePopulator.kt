/*
 * Completes an estimate service from app state: discipline, scope and EAV template are looked up
 * by id, the estimate and contract service are populated by their own populators, and columns and
 * sections come from the template id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

object EstimateServicePopulator: BasePopulator<EstimateService>() {

   override fun populate(state: AppState, content: EstimateService): EstimateService {
        val estimate = state.estimates[content.estimateId]
        val estimateService = state.contractServices[content.contractServiceId]
        val discipline = state.disciplines[content.disciplineId]
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        // A null template id is passed on as 0.
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)

        // The EAV template is stored as looked up, without being populated.
        return content.copy(
            discipline = discipline,
            estimate = estimate?.let { EstimatePopulator.populate(state, it) },
            scope = state.scopes[content.scopeId],
            contractService = estimateService?.let { ContractServicePopulator.populate(state, it) },
            eavTemplate = eavTemplate,
            columns = eavColumns,
            sections = eavSections
        )
    }
}
