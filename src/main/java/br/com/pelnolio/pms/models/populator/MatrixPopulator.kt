/*
 * Gathers a matrix's axes and description columns from app state, matching each by the matrix id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Matrix

object MatrixPopulator: BasePopulator<Matrix>() {

    override fun populate(state: AppState, content: Matrix): Matrix {
        val matrixAxes = state.matrixAxes

        // Axes are split on their type, so an axis typed neither "column" nor "row" lands in
        // neither map.
        val columnAxes = matrixAxes.filter { (_, column) ->
            column.matrixId == content.id && column.type == "column"
        }

        val rowAxes = matrixAxes.filter { (_, column) ->
            column.matrixId == content.id && column.type == "row"
        }

        val eavColumns = state.eavColumns

        // A description column is this matrix's EAV column whose title is the description text; of
        // several matches the first in map order wins, and no match gives null.
        val rowDescriptionColumn = eavColumns.filter { (_, eavColumn) ->
            eavColumn.matrixId == content.id && eavColumn.title == content.rowDescription
        }

        val colDescriptionColumn = eavColumns.filter { (_, eavColumn) ->
            eavColumn.matrixId == content.id && eavColumn.title == content.columnDescription
        }

        return content.copy(
            columnAxes = columnAxes,
            rowAxes = rowAxes,
            eavColumnAxis = colDescriptionColumn.values.firstOrNull(),
            eavRowAxis = rowDescriptionColumn.values.firstOrNull()
        )
    }

}
