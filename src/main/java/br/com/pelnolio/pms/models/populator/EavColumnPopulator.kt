/*
 * Resolves a template column's type, formula and matrix from AppState.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

object EavColumnPopulator : BasePopulator<EavColumn>() {
    override fun populate(state: AppState, content: EavColumn): EavColumn {

        // A column type already attached to the column takes precedence over the id lookup.
        val columnType = content.columnType ?: state.columnTypes[content.columnTypeId]
        val matrix = state.matrices[content.matrixId]
        val columnDescription = columnType?.description ?: ""
        return content.copy(
            columnType = columnType,
            formula = state.formulas[content.formulaId],
            matrix = if (columnDescription == "matrix" && matrix != null)
                MatrixPopulator.populate(state, matrix) else matrix,
        )
    }
}
