/*
 * Recomputes a flexible record's derived columns when RECALCULATE_FORMULAS carries a record whose
 * flexibleName matches syncContentType. recalculateAllFormulas first populates the record. It then
 * evaluates visibility formulas and dispatches them as a buffer. Next it writes aggregation
 * results into the record, then formula and link columns, then whatever calculateSpecificFormulas
 * adds. Formulas run through eval with the given fields plus each current column value under
 * "prefixEavColumn.key". FORMULAS_CALCULATED is dispatched only when the result differs from the
 * incoming record.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.asBoolean
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavDatasheetAggregation
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.storage.objectbox.AggregationQueries

abstract class BaseFormulaColumnMiddleware<T : FlexibleEditable?>(
    equationHelper: BaseEquationHelper
) : BaseFormulaMiddleware(equationHelper) {

    abstract val syncContentType: String
    abstract val prefixEavColumn: String

    @AfterAction(action = "RECALCULATE_FORMULAS")
    fun recalculate(state: AppState, action: Action<*>) {
        // Payloads that are not flexible are ignored, and the name check lets each subclass handle
        // only its own record type.
        val flexible = action.payload as? FlexibleEditable ?: return
        if (flexible.flexibleName() == syncContentType)
            recalculateAllFormulas(state, flexible)
    }

    protected fun <T : FlexibleEditable> calculate(state: AppState, item: T, fields: Map<String, Any?>): Map<String, Any?>? {
        // If no column type has this description the id is null, and then only columns whose
        // columnTypeId is also null match.
        val formulaTypeId = state.columnTypes.values.firstOrNull { ct -> ct.description == "formula" }?.id
        val linkTypeId = state.columnTypes.values.firstOrNull { ct -> ct.description == "link" }?.id
        // Sorting by createdAt sets the order of evaluation, so a formula can read columns created
        // before it with their values already updated.
        val eavColumns = item.columns.values.filter { eavColumn ->
            eavColumn.columnTypeId == formulaTypeId || eavColumn.columnTypeId == linkTypeId
        }.sortedBy { it.createdAt }
        val result = evalEavColumns(state, eavColumns, item.flexibleColumns, fields)
        // Returns null for "no change", so the caller keeps the original object instead of copying
        // it.
        return if (item.flexibleColumns == result) null else result
    }

    private fun evalEavColumns(
        state: AppState,
        eavColumns: List<EavColumn>,
        flexibleColumns: Map<String, Any?>,
        fields: Map<String, Any?>
    ): MutableMap<String, Any?> {
        val newColumns = flexibleColumns.toMutableMap()
        // The field map is rebuilt from newColumns on each step. If column b is evaluated before
        // c, c's formula reading "prefix.b" sees b's new value, not the stored one.
        eavColumns.forEach { eavColumn ->
            state.formulas[eavColumn.formulaId]?.let { formula ->
                val eavColumnFields = newColumns.map { pair ->
                    "$prefixEavColumn.${pair.key}" to pair.value
                }.toMap()
                // Map plus lets column fields override any same-named entries in fields.
                val newFields = fields + eavColumnFields
                val result = eval(state, formula.equation, newFields)
                if (newColumns[eavColumn.description] != result) {
                    // Only a changed value is written; a null description is stored under the ""
                    // key.
                    newColumns[eavColumn.description ?: ""] = result
                }
            }
        }
        return newColumns
    }

    private fun calculateColumnsVisibility(state: AppState, item: FlexibleEditable, fields: Map<String, Any?>) {
        // Keeps columns whose required flag is false or null.
        val requiredColumns = item.columns.filter { pair -> pair.value.required != true }
        // Picks formulas for this record's template that set visible_on_mobile on one of the
        // columns kept above.
        val visibleFormulas = state.formulas.values.filter { formula ->
            (item.eavTemplateId == formula.eavTemplateId
                    && formula.eavColumnField == "visible_on_mobile"
                    && requiredColumns[formula.eavColumnId] != null)
        }
        if (visibleFormulas.isEmpty()) return
        evalVisibleColumns(state, visibleFormulas, item.flexibleColumns, fields)
    }

    private fun evalVisibleColumns(state: AppState, visibleFormulas: List<Formula>, flexibleColumns: Map<String, Any?>, fields: Map<String, Any?>) {
        val newColumns = mutableMapOf<Int, Boolean>()
        visibleFormulas.forEach { formula ->
            val eavColumnFields = flexibleColumns.map { pair ->
                "$prefixEavColumn.${pair.key}" to pair.value
            }.toMap()
            val newFields = fields + eavColumnFields
            // Results that asBoolean cannot turn into a Boolean are skipped, and so are formulas
            // without an eavColumnId.
            val result = eval(state, formula.equation, newFields)?.asBoolean()
            if (result != null) {
                newColumns[formula.eavColumnId ?: return@forEach] = result
            }
        }
        // Visibility goes out as a map from column id to Boolean in a buffer keyed
        // "visible_on_mobile"; the record itself is not changed.
        val payload = BufferPayload(content = newColumns, bufferKey = "visible_on_mobile")
        ActionCreator.getInstance().saveBuffer(payload)
    }
    
    private fun recalculateFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable {
        val formulas = flexible.getFormulaFields(state)
        var newFlexible = flexible
        // A copy is made only when calculate reported a change.
        calculate(state, flexible, formulas)?.let { newFlexibleFields ->
            newFlexible = flexible.copyFlexibleFields(newFlexibleFields.toMutableMap())
        }
        // A null from the hook keeps the record computed so far.
        return calculateSpecificFormulas(state, newFlexible) ?: newFlexible
    }

    private fun recalculateAggregationFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable {
        val columns = flexible.columns.values.map { column ->
            column.id to column
        }.toMap()
        // The fold threads the record through: each aggregation writes into the copy returned by
        // the step before it, so later queries receive earlier results. An aggregation whose
        // column or function is missing from state leaves the record as it is.
        return state.eavDatasheetAggregations.values
            .filter { aggregation ->
                columns.containsKey(aggregation.eavColumnId)
            }.fold(flexible) { item, aggregation ->
                columns[aggregation.eavColumnId]?.let { column ->
                    state.eavAggregationFunctions[aggregation.eavAggregationFunctionId]?.let { function ->
                        val result = calculateAggregation(state, item, aggregation, function, aggregation.getTag(state))
                        copyFlexibleColumn(item, column, result)
                    }
                } ?: item
            }
    }

    protected fun recalculateAllFormulas(state: AppState, flexible: FlexibleEditable) {
        // Visibility and aggregations use the populated record, while formula fields come from the
        // original. Aggregations run first so that formulas can read their results.
        val newRecord = Populator.populate(state, flexible as Model) as FlexibleEditable
        calculateColumnsVisibility(state, newRecord, flexible.getFormulaFields(state))
        val result =
            recalculateFormulas(state, recalculateAggregationFormulas(state, newRecord))
        // Compares with the incoming record, not the populated one, so population alone can
        // trigger a dispatch.
        if (result != flexible) {
            ActionCreator.getInstance().formulasCalculated(result)
        }
    }

    private fun <T : FlexibleEditable> copyFlexibleColumn(flexibleEditable: T, eavColumn: EavColumn, result: Any?): T {
        return flexibleEditable
            .copyFlexibleFields(flexibleEditable.putFlexibleColumn(eavColumn, result).toMutableMap()) as T
    }

    private fun calculateAggregation(
        state: AppState,
        flexible: FlexibleEditable,
        aggregation: EavDatasheetAggregation,
        function: EavAggregationFunction,
        tag: String?
    ): Any? {
        return AggregationQueries.calculateAggregationFormula(state, flexible, aggregation.datasheetTemplateId, function, tag)
    }

    /**
     * By default the record is returned unchanged, so no extra formulas apply.
     */
    protected open fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable) : FlexibleEditable? {
        return flexible
    }
}
