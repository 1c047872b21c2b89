/*
 * Recalculates ProgressService formula columns through two entry points: the generic record
 * actions handled by the parent middleware, and creation of services from a package.
 * calculateSpecificFormulas chains seven evaluators in a fixed order, each receiving the item
 * produced by the previous one. Fields read by later formulas therefore already hold the earlier
 * results. Unlike the Progress chain, no scoped-quantity revision follows the quantity step.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ProgressServiceFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
        FlexibleFormulaMiddleware<ProgressService>(equationHelper) {

    /**
     * Runs after services are created from a package. A null payload ends the method without
     * recalculating anything.
     */
    @AfterAction(action = "CREATE_PROGRESS_SERVICES_BY_PACKAGE")
    fun calculateProgressServiceByPackage(state: AppState, action: Action<NewServicesByPackagePayload<Progress>>) {
        val payload = action.payload ?: return
        // Selects only services flagged as created that belong to both the payload's progress and
        // its service package. Services of other packages under the same progress are not
        // recalculated here.
        state.progressServices.values.filter {
            it.isCreated() && it.progressId == payload.flexible.id &&
                    it.servicePackageId == payload.servicePackage.id
        }.forEach { progressService ->
            recalculateAllFormulas(state, progressService)
        }
    }

    /**
     * Returns null for any item that is not a ProgressService instead of evaluating it.
     */
    override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable? {
        if (flexible !is ProgressService) {
            return null
        }

        // Order matters because each step reads formula fields from the item the previous step
        // returned. A changed quantity is therefore visible to the target, norm, working-hour and
        // crew formulas.
        return flexible
                .let { evalQuantity(state, it) }
                .let { evalTeamTargetHours(state, it) }
                .let { evalBudgetTargetHours(state, it) }
                .let { evalNormHours(state, it) }
                .let { evalWorkingHours(state, it) }
                .let { evalCrewSize(state, it) }
                .let { evalCrews(state, it) }
    }

    fun evalTeamTargetHours(state: AppState, service: ProgressService): ProgressService =
            service.getTeamTargetHoursFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, service.getFormulaFields(state))?.let {
                    // Copies only when the evaluated value differs. If the column has no formula
                    // or the evaluation yields null, the same service instance comes back.
                    if (service.teamTargetHours != it) service.copy(teamTargetHours = it) else service
                }
                        ?: service
            } ?: service

    fun evalQuantity(state: AppState, item: ProgressService): ProgressService =
            item.getQuantityFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.quantity != it) item.copy(quantity = it) else item
                }
                        ?: item
            } ?: item

    fun evalNormHours(state: AppState, item: ProgressService): ProgressService =
            item.getNormHoursFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    // For example, a norm-hours formula giving 8.5 against a stored 8.0 returns a
                    // copy holding 8.5, while a result of 8.0 returns the input unchanged.
                    if (item.normHours != it) item.copy(normHours = it) else item
                }
                        ?: item
            } ?: item

    fun evalBudgetTargetHours(state: AppState, item: ProgressService): ProgressService =
            item.getBudgetTargetHoursFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.budgetTargetHours != it) item.copy(budgetTargetHours = it) else item
                }
                        ?: item
            } ?: item

    fun evalWorkingHours(state: AppState, item: ProgressService): ProgressService =
            item.getWorkingHoursFormula(state)?.let { colFormula ->
                evalDouble(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.workingHours != it) item.copy(workingHours = it) else item
                }
                        ?: item
            } ?: item

    /**
     * Crew size, like crews below, goes through evalInt; every other column in this chain uses
     * evalDouble.
     */
    fun evalCrewSize(state: AppState, item: ProgressService): ProgressService =
            item.getCrewSizeFormula(state)?.let { colFormula ->
                evalInt(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.crewSize != it) item.copy(crewSize = it) else item
                }
                        ?: item
            } ?: item

    fun evalCrews(state: AppState, item: ProgressService): ProgressService =
            item.getCrewsFormula(state)?.let { colFormula ->
                evalInt(state, colFormula.equation, item.getFormulaFields(state))?.let {
                    if (item.crews != it) item.copy(crews = it) else item
                }
                        ?: item
            } ?: item

    /**
     * Content type that calculateFormulaColumns compares with each payload, so only
     * progress_services items pass the parent filter.
     */
    override val prefixEavColumn: String get() = "eav_template_progress_service"
    override val syncContentType: String get() = "progress_services"
}
