/*
 * Turns a formula string into an expression the equation helper can evaluate, then evaluates it.
 * prepareFormula first substitutes variable values: plain names by whole-word regex, and dotted
 * names through replaceLookUpField. It then flattens newlines and replaces any leftover
 * eav_template references. Last, it resolves matrix lookups against Queries. Because variables go
 * first, any variable inside a lookup expression is already replaced when MatrixLookup.build
 * parses it. eval, evalDouble and evalInt differ only in which helper method receives the prepared
 * string.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.MatrixLookup
import com.pelnolio.pms.sync.storage.objectbox.Queries

abstract class BaseFormulaMiddleware(val equationHelper: BaseEquationHelper) : BaseAnnotatedMiddleware<AppState>() {

    fun eval(state: AppState, expression: String, fields: Map<String, Any?>): Any {
        return equationHelper.eval(prepareFormula(state, expression, fields))
    }

    fun evalDouble(state: AppState, expression: String, fields: Map<String, Any?>): Double? {
        return equationHelper.evalDouble(prepareFormula(state, expression, fields))
    }

    fun evalInt(state: AppState, expression: String, fields: Map<String, Any?>): Int? {
        return equationHelper.evalInt(prepareFormula(state, expression, fields))
    }

    protected fun prepareFormula(state: AppState, expression: String, variables: Map<String, Any?>): String {
        return extractMatrixLookups(state,applyVariables(state, expression, variables))
    }

    private fun extractMatrixLookups(state: AppState, _equation: String): String {

        var equation = _equation

        // Each matrix lookup is replaced by the matching cell value, or 0 when no cell is found
        MatrixLookup.build(equation)
                .forEach {
                    // A lookup with no matrixId is skipped and its text stays in the equation.
                    it.matrixId?.run {
                        // Double quotes are stripped from both axes before the cell is queried.
                        equation = equation.replace(it.expression ?: "", Queries.getMatrixCell(state, this.toInt(), it.columnAxis?.replace("\"", "") ?: "", it.rowAxis?.replace("\"", "")?:"" )?.value?.toString() ?: "0")
                    }
                }

        return equation
    }

    private fun applyVariables(state: AppState, formula: String, _variables: Map<String, Any?>): String {

        var expression = formula

        // Values go through a string template, so a null value is substituted as the text "null".
        val variables: Map<String, String> = _variables.map { it.key to "${it.value}" }.toMap()

        variables.forEach {

            expression = if (!isLookupField(it.key)){
                // Word boundaries keep key "area" with value 12.5 from touching "areas", while
                // "area*2" becomes "12.5*2". escapeReplacement keeps any $ or \ in the value
                // literal.
                expression.replace(Regex("\\b" + Regex.escape(it.key) + "\\b"), Regex.escapeReplacement(variables[it.key].toString()))
            }else{
                replaceLookUpField(state, it.key, it.value, expression)
            }

        }

        return replaceLeftFlexibleVariables(expression)

    }

    // Flexible fields that are still unresolved become "null"
    private fun replaceLeftFlexibleVariables(expression: String): String {

        return expression
                .replace('\n', ' ')
                .replace(Regex("eav_template_[a-zA-Z_0-9]+\\.[a-zA-Z][a-zA-Z_0-9]*"), "null")


    }

}
