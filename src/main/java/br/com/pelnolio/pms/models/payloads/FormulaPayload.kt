/*
 * Holds a formula, its input variables and a result, and builds the variable map the formula's
 * fields need.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class FormulaPayload(
    var formula: Formula,
    var variables: Map<String, String>,
    var result: Any?
) {
    fun getRightVariables(
        state: AppState,
        flexible: FlexibleEditable
    ): Map<String, String> {
        val vars = variables.toMutableMap()
        formula.formulaFields.forEach {
            // Each field sees the values of earlier fields; a repeated description overwrites, and
            // a null value becomes "null".
            vars[it.description] = "${it.getValue(state, flexible, vars)}"
        }
        return vars
    }
}
