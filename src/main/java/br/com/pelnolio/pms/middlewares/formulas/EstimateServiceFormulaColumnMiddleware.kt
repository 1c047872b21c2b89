/*
 * Specializes the flexible formula middleware for estimate services. After
 * CREATE_ESTIMATE_SERVICES_BY_PACKAGE, it recalculates all formulas of every created service that
 * belongs to the payload's scope and service package. calculateSpecificFormulas chains quantity,
 * working hours, crew size and crews in that order, and each step works on the item returned by
 * the previous one. A step returns its input unchanged when there is no formula, the evaluation
 * gives null, or the value is the same. Otherwise it returns a copy.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload
import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class EstimateServiceFormulaColumnMiddleware(equationHelper: BaseEquationHelper): FlexibleFormulaMiddleware<EstimateService>(equationHelper) {

  @AfterAction(action = "CREATE_ESTIMATE_SERVICES_BY_PACKAGE")
  fun calculateProgressServiceByPackage(state: AppState, action: Action<NewServicesByPackagePayload<Scope>>){

    action.payload?.apply {

      // Matches services by isCreated, the payload flexible's id as scopeId, and the package id.
      state.estimateServices.values.asSequence().filter {
        it.isCreated() &&
            it.scopeId == flexible.id &&
            it.servicePackageId == servicePackage.id
      }
        .forEach {
          recalculateAllFormulas(state, it)
        }
    }

  }

  override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable? {

    // Returns null for any flexible that is not an EstimateService.
    return (flexible as? EstimateService)?.run {

      evalCrews(state, evalCrewSize(state, evalWorkingHours(state, evalQuantity(state, this)))) as FlexibleEditable

    }
  }

  fun evalQuantity(state: AppState, item: EstimateService): EstimateService {

    return item.getQuantityFormula(state)?.let {

      evalDouble(
        state,
        it.equation,
        item.getFormulaFields(state)
      )?.let { quantity ->

        val doubleValue = quantity.toDouble()

        // A copy is made only when the value differs, so an unchanged quantity keeps the same
        // instance.
        if (item.quantity != doubleValue) {

          item.copy(quantity = doubleValue)

        } else item

      }

    } ?: item

  }

  fun evalWorkingHours(state: AppState, item: EstimateService): EstimateService {

    return item.getWorkingHoursFormula(state)?.let {

      evalDouble(
        state,
        it.equation,
        item.getFormulaFields(state)
      )?.let { quantity ->

        val doubleValue = quantity.toDouble()

        if (item.workingHours != doubleValue) {

          item.copy(workingHours = doubleValue)

        } else item

      }

    } ?: item

  }

  fun evalCrewSize(state: AppState, item: EstimateService): EstimateService {

    return item.getCrewSizeFormula(state)?.let {

      evalInt(
        state,
        it.equation,
        item.getFormulaFields(state)
      )?.let { quantity ->

        val doubleValue = quantity.toInt()

        // A null crewSize is always replaced by the evaluated value.
        if (item.crewSize == null || item.crewSize != doubleValue) {

          item.copy(crewSize = doubleValue)

        } else item

      }

    } ?: item

  }

  fun evalCrews(state: AppState, item: EstimateService): EstimateService {

    return item.getCrewsFormula(state)?.let {

      evalInt(
        state,
        it.equation,
        item.getFormulaFields(state)
      )?.let { quantity ->

        val doubleValue = quantity.toInt()

        // Same rule as crew size: a null crews value is always filled.
        if (item.crews == null || item.crews != doubleValue) {

          item.copy(crews = doubleValue)

        } else item

      }

    } ?: item

  }

  /**
   * These override the base properties that identify estimate service EAV columns and sync
   * content.
   */
  override val prefixEavColumn = "eav_template_estimate_service"

  override val syncContentType = "estimate_services"

}
