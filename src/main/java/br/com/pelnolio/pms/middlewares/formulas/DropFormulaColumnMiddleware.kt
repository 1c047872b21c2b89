/*
 * Three action handlers share one private calculate that prepares the formula's equation with a
 * field map and returns the helper's raw result. The drop-formula handler merges the populated
 * model's columns with the payload variables and writes the result into a calculated column. The
 * buffer handler evaluates with the payload variables alone and saves the result to a buffer. The
 * progress handler updates the daily quantity on whichever progress histories the payload carries.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.DropFormulaBufferPayload
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.models.payloads.ProgressDropFormulaPayload
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model

class DropFormulaColumnMiddleware(equationHelper: BaseEquationHelper) : BaseFormulaMiddleware(equationHelper) {

    @BeforeAction(action = "CALCULATE_DROP_FORMULA")
    fun calculate(state: AppState, action: Action<FlexibleDropFormulaPayload>) {

        action.payload?.run {

            val populated = Populator.populate(state, flexible as Model) as FlexibleEditable

            val values = formula.mergeColumnsWithVariables(state, populated, variables)

            val result = calculate(state, formula, values)

            // The result is passed as returned by the helper, without the Double conversion the
            // progress handler applies.
            ActionCreator.getInstance().updateFlexibleDropCalculatedColumn(
                    populated,
                    this.resultColumn,
                    result
            )
        }
    }

    /**
     * Runs after the action rather than before it, unlike the other two handlers.
     */
    @AfterAction(action = "CALCULATE_DROP_FORMULA_BUFFER")
    fun calculateQuantity(appState: AppState, action: Action<DropFormulaBufferPayload>) {

        action.payload?.apply {

            // Only the payload variables are used, so eav_template references not among them
            // become null in the equation.
            ActionCreator.getInstance().saveBuffer(BufferPayload(
                    bufferPayload.bufferId
                    , content = FormulaPayload(formula, variables,  calculate(appState, formula, variables))
            ))

        }
    }

    @BeforeAction(action = "CALCULATE_PROGRESS_DROP_FORMULA")
    fun calculateProgress(appState: AppState, action: Action<ProgressDropFormulaPayload>) {

        action.payload?.apply {

            // Either, both or neither history may be present. Each present history is handled on
            // its own, and the formula is evaluated separately for each.
            progressHistory?.also { progressHistory ->

                ActionCreator.getInstance().updateProgressHistory(
                    progressHistory.copy(
                        dailyQuantity = FormulaUtils.getDoubleResult(calculate(
                            appState,
                            formula,
                            variables
                        ))
                    )
                )
            }


            // Besides the quantity, this copy records which formula id and variables produced it.
            progressServiceHistory?.also { progressHistory ->

                ActionCreator.getInstance().updateProgressServiceHistory(
                    progressHistory.copy(
                        dropFormulaId = formula.id,
                        dropFormulaVariables = variables,
                        dailyQuantity = FormulaUtils.getDoubleResult(calculate(
                            appState,
                            formula,
                            variables
                        ))
                    )
                )
            }


        }

    }

    /**
     * Returns Any? so callers choose whether to convert the result.
     */
    private fun calculate(state: AppState, formula: Formula, fields: Map<String, String>): Any? {

        return formula.equation.let {

            equationHelper.eval(prepareFormula(state, it, fields))

        }
    }

}
