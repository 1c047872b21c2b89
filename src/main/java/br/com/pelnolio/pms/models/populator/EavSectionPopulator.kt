/*
 * Attaches to an EAV section the populated columns from app state that match both its id and its
 * template id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection

object EavSectionPopulator: BasePopulator<EavSection>() {

    override fun populate(state: AppState, content: EavSection): EavSection {
        // associateBy keeps the sorted order, so columns at positions 3 and 1 come out 1 then 3.
        val sectionColumns = state.eavColumns.filter { (_, column) ->
            column.eavSectionId == content.id && column.eavTemplateId == content.eavTemplateId
        }.mapNotNull { (_, column) ->
            EavColumnPopulator.populate(state, column)
        }.sortedBy(EavColumn::position).associateBy(EavColumn::id)

        return content.copy(
            columns = sectionColumns
        )
    }

}
