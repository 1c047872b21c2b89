/*
 * Recomputes a Scope's derived numbers from formulas in the app state: quantity first, then hours
 * summed from its estimate services, then working hours, crew size and crews. Each step takes the
 * Scope returned by the previous step and returns either that same object, when its value is
 * unchanged, or a copy with the new value.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ScopeFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
        FlexibleFormulaMiddleware<Scope>(equationHelper) {

    override fun calculateSpecificFormulas(state: AppState,
                                           flexible: FlexibleEditable): FlexibleEditable? {
        // Any flexible that is not a Scope yields null rather than a result.
        val scope = (flexible as? Scope) ?: return null
        // Read inside out: quantity runs first and crews last, and each formula is evaluated
        // against the copy the step before it produced.
        return evalCrews(state,
                evalCrewSize(state,
                        evalWorkingHours(state,
                                evalHours(evalQuantity(state, scope)))))
    }

    fun evalQuantity(state: AppState, item: Scope): Scope {
        // With no quantity formula, or when evalDouble gives null, result is null and the original
        // item is returned.
        val result = item.getQuantityFormula(state)?.run {
            evalDouble(state, equation, item.getFormulaFields(state))?.let { newQuantity ->
                return@run if (item.quantity != newQuantity) {
                    item.copy(quantity = newQuantity)
                } else item
            }
        }
        return result ?: item
    }

    private fun evalHours(item: Scope): Scope {
        var normHours = 0.0
        var teamTargetHours = 0.0
        var budgetTargetHours = 0.0

        // A null map or null hours on a service count as 0.0, so services with normHours 2.0 and
        // null sum to 2.0.
        item.estimateServices?.values?.forEach { estimateService ->
            normHours += estimateService.normHours ?: 0.0
            teamTargetHours += estimateService.teamTargetHours ?: 0.0
            budgetTargetHours += estimateService.budgetTargetHours ?: 0.0
        }

        // Exact double comparison; when all three totals equal the stored ones, no copy is made.
        if (normHours == item.normHours
                && teamTargetHours == item.teamTargetHours
                && budgetTargetHours == item.budgetTargetHours) {
            return item
        }

        return item.copy(normHours = normHours,
                teamTargetHours = teamTargetHours,
                budgetTargetHours = budgetTargetHours)
    }

    fun evalWorkingHours(state: AppState, item: Scope): Scope {
        val workingHoursFormula = item.getWorkingHoursFormula(state)
        return workingHoursFormula?.run {
            // Same pattern as quantity: a missing formula or a null evaluation leaves the item
            // unchanged.
            evalDouble(state, equation, item.getFormulaFields(state))?.let { newWorkingHours ->
                return@run if (item.workingHours != newWorkingHours) {
                    item.copy(workingHours = newWorkingHours)
                } else item
            }
        } ?: item
    }

    fun evalCrewSize(state: AppState, item: Scope): Scope {
        val crewSizeFormula = item.getCrewSizeFormula(state)
        return crewSizeFormula?.run {
            // Crew size goes through evalInt, and a null stored crewSize is replaced whenever the
            // formula gives a value.
            evalInt(state, equation, item.getFormulaFields(state))?.let { newCrewSize ->
                return@run if (item.crewSize == null || item.crewSize != newCrewSize) {
                    item.copy(crewSize = newCrewSize)
                } else item
            }
        } ?: item
    }

    fun evalCrews(state: AppState, item: Scope): Scope {
        val crewsFormula = item.getCrewsFormula(state)
        return crewsFormula?.run {
            evalInt(state, equation, item.getFormulaFields(state))?.let { newCrews ->
                return@run if (item.crews == null || item.crews != newCrews) {
                    item.copy(crews = newCrews)
                } else item
            }
        } ?: item
    }

    override val prefixEavColumn: String get() = "eav_template_scoping"

    override val syncContentType: String get() = "scopes"
}
