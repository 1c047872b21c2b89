/*
 * Completes an inspection from app state: its status and responsible employee are looked up by id,
 * the request comes from getRequest, and the EAV template, columns and sections all key on its
 * template id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

object InspectPopulator: BasePopulator<Inspect>() {

    override fun populate(state: AppState, content: Inspect): Inspect {
        val status = state.inspectStatuses[content.inspectStatusId]
        val responsible = state.employees[content.responsibleId]
        // Null ids are passed on as 0, here and in the lines below.
        val request = getRequest(state, content.requestId ?: 0)
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            responsible = responsible,
            request = request,
            inspectStatus = status,
            eavTemplate = eavTemplate,
            columns = eavColumns,
            sections = eavSections
        )
    }

}
