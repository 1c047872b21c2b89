/*
 * Converts formula results and variable values between untyped objects, strings and numbers, and
 * hands formula calculations to the action layer. Number display depends on the app state passed
 * in, which defaults to the global store's current state.
 */
package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.DropFormulaBufferPayload
import br.com.pelnolio.pms.ui.extensions.format

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula

import org.joda.time.DateTime
import org.threeten.bp.LocalDate

object FormulaUtils {
    /**
     * Int, Float and Double are widened to Double and formatted with the state's decimal settings;
     * a null LocalDate format and any unsupported type give an empty string.
     */
    fun getStringResult(state: AppState = DpmsApplication.redukt.state, result: Any?): String =
            when (result) {
                is Double, is Float, is Int -> getDoubleResult(result)?.let { DecimalHelper.format(state, it) } ?: ""
                is Boolean -> result.toString()
                is String -> result
                is DateTime -> result.format()
                is LocalDate -> result.format() ?: ""
                else -> ""
            }

    /**
     * Strings that don't parse, such as "abc", and unsupported types give null; true and false map
     * to 1.0 and 0.0.
     */
    fun getDoubleResult(result: Any?): Double? = when (result) {
        is Double -> result
        is Int -> result.toDouble()
        is String -> result.toDoubleOrNull()
        is Boolean -> if (result) 1.0 else 0.0
        is Float -> result.toDouble()
        else -> null
    }

    /**
     * Doubles and Floats are truncated toward zero (2.9 gives 2, -2.9 gives -2); a String like
     * "2.5" gives null because only whole numbers parse.
     */
    fun getIntResult(result: Any?): Int? = when (result) {
        is Double -> result.toInt()
        is Int -> result
        is Float -> result.toInt()
        is String -> result.toIntOrNull()
        is Boolean -> if (result) 1 else 0
        else -> null
    }

    /**
     * Blank numeric values become a zero literal, "0.0" for decimal-like types and "0" for
     * integer; other values pass through unchanged.
     */
    fun getValueByType(variableType: String?, value: String): String = when (variableType) {
        "matrix",
        "percentage",
        "decimal" -> getBaseNumberValue(value, true)
        "integer" -> getBaseNumberValue(value, false)
        "drop_formula" -> getBaseNumberValue(value, true)
        "boolean" -> getBaseBooleanValue(value)
        // Unknown type: numbers are normalised to their double form, other text is quoted unless it is "null"
        else -> value.toDoubleOrNull()?.toString() ?: if (value == "null") value else "\"$value\""

    }

    private fun getBaseBooleanValue(value: String) =
            if (value.isBlank() || value == "null") "false" else value

    private fun getBaseNumberValue(value: String, isDecimal: Boolean): String =
            if (value.isBlank() && isDecimal) "0.0" else if (value.isBlank()) "0" else value

    /**
     * Only integer and decimal are parsed, so "3" gives 3.0; unparseable text and every other type
     * give 0.0.
     */
    fun getDoubleValue(variableType: String, value: String) = try {
        when (variableType) {
            "integer",
            "decimal" -> value.toDouble()
            else -> 0.0
        }
    } catch (e: NumberFormatException) {
        0.0
    }

    /**
     * Does nothing when either the buffer id or the formula is null.
     */
    fun calculateFormula(bufferId: Int?, formula: Formula?, variables: Map<String, String>) {
        if (bufferId != null && formula != null) {
            ActionCreator.instance
                    .calculateDropFormulaBuffer(DropFormulaBufferPayload(formula, variables, BufferPayload(bufferId)))
        }
    }
}
