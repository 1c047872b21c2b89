/*
 * Builds a fuller view of a progress service by looking up its related records in the app state by
 * their ids and returning a copy with them attached. The linked progress is itself populated
 * first. Any lookup that finds nothing leaves that field null.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

object ProgressServicePopulator : BasePopulator<ProgressService>() {
    override fun populate(state: AppState, content: ProgressService): ProgressService {
        // Scans every stored history and keeps those whose progressServiceId matches this service,
        // so the cost grows with the total history count.
        val histories = state.progressServiceHistories.values.filter { it.progressServiceId == content.id }
        val progress = state.progresses[content.progressId]?.let { ProgressPopulator.populate(state, it) } ?: state.progresses[content.progressId]
        val discipline = state.disciplines[content.disciplineId]
        val estimateService = state.estimateServices[content.estimateServiceId]
        val contractService = state.contractServices[content.contractServiceId]
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        // A null template id is looked up as 0 for both the columns and the sections.
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections= getEavSections(state, content.eavTemplateId ?: 0)
        return content.copy(progress = progress, discipline = discipline, contractService = contractService, estimateService = estimateService, histories = histories, eavTemplate = eavTemplate, sections = eavSections, columns = eavColumns)
    }
}
