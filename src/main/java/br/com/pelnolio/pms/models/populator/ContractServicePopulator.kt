/*
 * Fills a contract service with its unit, discipline, populated template, and that template's
 * columns and sections, all looked up in AppState.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService

object ContractServicePopulator : BasePopulator<ContractService>() {
    override fun populate(state: AppState, content: ContractService): ContractService {
        return content.copy(
            unit = state.units[content.unitId],
            discipline = state.disciplines[content.disciplineId],
            eavTemplate = state.eavTemplates[content.eavTemplateId]?.let { EavTemplatePopulator.populate(state, it) },
            columns = getEavColumns(state, content.eavTemplateId ?: 0),
            sections = getEavSections(state, content.eavTemplateId ?: 0)
        )
    }
}
