/*
 * Fills a datasheet with its populated template, that template's columns and sections, and the
 * current subproject's id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

object DatasheetPopulator : BasePopulator<Datasheet>() {
    override fun populate(state: AppState, content: Datasheet): Datasheet {
        return content.copy(
            eavTemplate = state.eavTemplates[content.eavTemplateId]?.let { EavTemplatePopulator.populate(state, it) },
            columns = getEavColumns(state, content.eavTemplateId ?: 0),
            sections = getEavSections(state, content.eavTemplateId ?: 0),
            subprojectId = state.getSubproject()?.id
        )
    }
}
