/*
 * Attaches the discipline and the template's columns and sections to a request, found by the
 * request's ids.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

object RequestPopulator : BasePopulator<Request>() {
    override fun populate(state: AppState, content: Request): Request {
        val discipline = state.disciplines[content.disciplineId]
        // A null template id is treated as 0 for the lookups.
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)
        return content.copy(discipline = discipline, columns = eavColumns, sections = eavSections)
    }
}
