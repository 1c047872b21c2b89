/*
 * Recalculates the formula columns specific to Progress records: quantity, working hours, crew
 * size and crews. calculateSpecificFormulas runs the evaluators in a fixed chain, each taking the
 * item returned by the previous one. A later formula's fields are therefore read from an item that
 * already carries the earlier results. Each evaluator returns its input unchanged when the column
 * has no formula or the evaluation yields null.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ProgressFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
        FlexibleFormulaMiddleware<Progress>(equationHelper) {

    /**
     * Any item that is not a Progress gets null instead of an evaluated copy.
     */
    override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable? {
        if (flexible !is Progress) {
            return null
        }

        // reviseScopedQuantity receives the quantity just evaluated, so it runs after evalQuantity
        // and before the hour and crew formulas read their fields.
        return flexible
                .let { evalQuantity(state, it) }
                .let { it.reviseScopedQuantity(it.quantity) }
                .let { evalWorkingHours(state, it) }
                .let { evalCrewSize(state, it) }
                .let { evalCrews(state, it) }
    }

    fun evalQuantity(state: AppState, item: Progress): Progress =
            item.getQuantityFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    // A copy is made only when the value changes. For example, a formula giving
                    // 12.0 against a stored 10.0 yields a copy with quantity 12.0, while a result
                    // of 10.0 returns the same instance.
                    if (item.quantity != it) item.copy(quantity = it) else item
                }
                        ?: item
            } ?: item

    fun evalWorkingHours(state: AppState, item: Progress): Progress =
            item.getWorkingHoursFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.workingHours != it) item.copy(workingHours = it) else item
                }
                        ?: item
            } ?: item

    fun evalCrewSize(state: AppState, item: Progress): Progress =
            item.getCrewSizeFormula(state)?.let { colFormula ->
                evalInt(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    // Progress keeps its crew values in crewSize and crews, and both are
                    // evaluated as integers.
                    if (item.crewSize != it) item.copy(crewSize = it) else item
                }
                        ?: item
            } ?: item

    fun evalCrews(state: AppState, item: Progress): Progress =
            item.getCrewsFormula(state)?.let { colFormula ->
                evalInt(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.crews != it) item.copy(crews = it) else item
                }
                        ?: item
            } ?: item

    /**
     * Content type name that calculateFormulaColumns compares with each payload, so only
     * progresses items reach this chain.
     */
    override val prefixEavColumn: String get() = "eav_template_progress"
    override val syncContentType: String get() = "progresses"
}
