/*
 * Runs ahead of CALCULATE_PACKAGE_DROP_FORMULA. It populates the payload's flexible model and
 * merges its column values with the payload variables. It then evaluates the formula and
 * dispatches packageDropFormulaCalculated with a DropFormulaBuffer holding the formula id, result
 * column id, variables and result.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.DropFormulaBuffer
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model

class DropFormulaBufferMiddleware(equationHelper: BaseEquationHelper) : BaseFormulaMiddleware(equationHelper) {

    @BeforeAction(action = "CALCULATE_PACKAGE_DROP_FORMULA")
    fun calculate(state: AppState, action: Action<FlexibleDropFormulaPayload>) {

        action.payload?.run {

            // Both casts throw if the payload's flexible is not a Model or the populated object is
            // not FlexibleEditable.
            val populated = Populator.populate(state, flexible as Model) as FlexibleEditable

            val values = formula.mergeColumnsWithVariables(state, populated, variables)

            val result = calculate(state, formula, values)

            ActionCreator.getInstance().packageDropFormulaCalculated(
                    DropFormulaBuffer(
                            formula.id,
                            resultColumn.id,
                            variables,
                            result
                    )
            )

        }

    }

    /**
     * Evaluates the prepared equation and normalizes the raw result to Double? through
     * FormulaUtils.getDoubleResult.
     */
    private fun calculate(state: AppState, formula: Formula, fields: Map<String, String>): Double? {

        return formula.equation.let {

            val result = equationHelper.eval(prepareFormula(state, it, fields))

            FormulaUtils.getDoubleResult(result)

        }
    }

}
