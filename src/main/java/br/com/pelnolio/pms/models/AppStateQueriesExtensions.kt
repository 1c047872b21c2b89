/*
 * Gives AppState a lookup of the eavColumns in one section, each passed through EavColumnPopulator
 * before it is returned.
 */
package br.com.pelnolio.pms.models

import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

@JsonIgnore
fun AppState.findColumnsWithSectionId(sectionId: Int?): List<EavColumn> {
    // A null sectionId matches only columns whose eavSectionId is also null.
    return this
        .eavColumns
        .values
        .filter { it.eavSectionId == sectionId }
        .mapNotNull {
            // A null result from populate drops that column, so the list can be shorter than the
            // matches.
            EavColumnPopulator.populate(this, it)
        }
}
