/*
 * Turns a datasheet column into a formula column. It finds the aggregation tied to this column in
 * the app state and hands the equation of that aggregation's function to the formula base.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavDatasheetAggregation

class DatasheetAggregationColumn(context: Context) : FormulaColumn(context) {
    fun init(state: AppState, eavColumn: EavColumn) {
        val aggregation = state.eavDatasheetAggregations.values
                .firstOrNull { it.eavColumnId == eavColumn.id }
        val aggregationFunction = state.eavAggregationFunctions.values
                .firstOrNull { aggregation?.eavAggregationFunctionId == it.id }

        // When no aggregation or function matches, the formula base gets an empty equation instead
        // of null.
        val data = aggregationFunction?.equation ?: ""

        super.init(data)
    }
}
