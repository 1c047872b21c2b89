/*
 * Fills an EAV template's discipline and datasheet category by id from app state; an id missing
 * from state leaves that field null.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate

object EavTemplatePopulator: BasePopulator<EavTemplate>() {

    override fun populate(state: AppState, content: EavTemplate): EavTemplate {
        return content.copy(
            discipline = state.disciplines[content.disciplineId],
            datasheetCategory = state.datasheetCategories[content.datasheetCategoryId]
        )
    }

}
