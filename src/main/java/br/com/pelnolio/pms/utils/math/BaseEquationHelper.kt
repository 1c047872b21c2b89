package br.com.pelnolio.pms.utils.math

import android.util.Log

import org.mozilla.javascript.Context
import org.mozilla.javascript.RhinoException

/**
 * Evaluates the equations that BaseFormulaMiddleware.prepareFormula hands over. By then every
 * variable has been replaced by its value (a number, "quoted text", true or false, or null for a
 * field with no value) and every matrix_lookup by its cell value, so what is left is an expression
 * of literals: arithmetic (+ - * / %, parentheses), comparisons (== != < <= > >=), logic
 * (&& || !) and the conditional a ? b : c. Rhino, a JavaScript engine, evaluates it in a scope
 * with no access to Java.
 *
 * An equation that does not evaluate (malformed, or naming an unknown variable) gives ERROR from
 * eval and null from evalDouble and evalInt, which the callers show and store as no result.
 */
open class BaseEquationHelper {

    /**
     * Numbers come back as Double, text as String and comparisons as Boolean; anything else
     * gives ERROR.
     */
    open fun eval(expression: String): Any {
        val context = Context.enter()
        return try {
            context.optimizationLevel = -1
            val scope = context.initSafeStandardObjects()
            when (val result = context.evaluateString(scope, expression, "formula", 1, null)) {
                is Number -> result.toDouble()
                is Boolean -> result
                is CharSequence -> result.toString()
                else -> ERROR
            }
        } catch (e: RhinoException) {
            Log.w(BaseEquationHelper::class.java.simpleName, "Cannot evaluate [$expression]: ${e.message}")
            ERROR
        } finally {
            Context.exit()
        }
    }

    fun evalDouble(expression: String): Double? = (eval(expression) as? Double)

    fun evalInt(expression: String): Int? = (eval(expression) as? Double)?.toInt()

    companion object {
        /** What eval gives for an equation that does not evaluate: an empty result. */
        const val ERROR = ""
    }
}
