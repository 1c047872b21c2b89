/*
 * Describes a column's data type, chosen by matching its description string against the companion
 * constants, and turns user-entered text into the normalized string stored for that type.
 * getUnformattedValue picks a parser by description: decimals and percentages become Double
 * strings, booleans become "true" or "false", dates are parsed with the project's locale pattern
 * and rewritten in a fixed format, and other types pass through unchanged. Helper predicates
 * choose the keyboard input type, say which types may act as filters or are disabled for service
 * packages, and decide visibility by numeric id.
 */
package com.pelnolio.pms.sync.models

import android.text.InputType
import android.util.Log

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.utils.DateTimeFormatUtils

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * JSON names come from the getter annotations in snake_case, and both timestamps are written as
 * strings in the given pattern.
 */
data class ColumnType(
        override val id: Int = 0,
        @get:JsonProperty("description")
        val description: String = "",
        @get:JsonProperty("updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        override val updatedAt: Date? = null,
        @get:JsonProperty("created_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model {

    companion object {
        const val ATTACHMENT = "attachment"
        const val BOOLEAN = "boolean"
        const val DATE = "date"
        const val DATE_TIME = "date_time"
        const val DECIMAL = "decimal"
        const val DROP = "drop"
        const val DROP_FORMULA = "drop_formula"
        const val DROP_FORMULA_ID = "drop_formula_id"
        const val DROP_FORMULA_VARIABLES = "drop_formula_variables"
        const val FORMULA = "formula"
        const val LINK = "link"
        const val LOCATION = "gps"
        const val MATRIX = "matrix"
        const val INTEGER = "integer"
        const val LOOKUP = "lookup"
        const val MULTILINE_TEXT = "multiline_text"
        const val MULTIPLE_DROP = "multiple_drop"
        const val PERCENTAGE = "percentage"
        const val PICTURE = "picture"
        const val SIGNATURE = "signature"
        const val STRING = "string"
        const val TIME = "time"
        const val DATASHEET_FILTER = "datasheet_filter"
        const val MULTIPLE_DATASHEET_FILTER = "multiple_datasheet_filter"
        const val DATASHEET_AGGREGATION = "datasheet_aggregation"
        const val DATASHEET_RESULT = "datasheet_result"

        // Column type IDs that get special handling
        const val ID_DROP_FORMULA: Int = 16
        const val ID_DROP_FORMULA_VARIABLES: Int = 17
        const val ID_MATRIX_DIMENSION: Int = 12
        const val ID_DATASHEET_FILTER = 24
    }

    @JsonIgnore
    fun inputType(): Int {
        // Only the numeric types get a number keyboard; any other or unknown description,
        // including an empty one, falls back to plain text.
        return when (this.description) {
            INTEGER -> InputType.TYPE_CLASS_NUMBER
            DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            PERCENTAGE -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    @JsonIgnore
    fun isContractServiceFilterAllowed(): Boolean {
        // Membership is exact string equality with description, so case and spelling must match
        // the constants.
        val allowedFilters = arrayListOf(STRING, INTEGER, DECIMAL, BOOLEAN, DROP, LOOKUP, FORMULA, MATRIX, PERCENTAGE)
        return allowedFilters.contains(this.description)
    }

    @JsonIgnore
    fun isServicePackageDisabled(): Boolean {
        val disabledCellTypes = arrayListOf(PICTURE, SIGNATURE, FORMULA, DATASHEET_RESULT, DATASHEET_AGGREGATION)

        return disabledCellTypes.contains(description)
    }

    fun getUnformattedValue(value: String, project: Project? = null): String? {
        return when (description) {
            PERCENTAGE -> valueAsPercentage(value)
            DECIMAL -> valueAsDecimal(value)
            MULTIPLE_DROP -> valueAsMultiDrop(value)
            BOOLEAN -> valueAsBoolean(value)
            // DATE and DATE_TIME share the same date parse, so the stored result carries no time
            // part.
            DATE, DATE_TIME -> getDateValue(value, project)
            // Returns the raw text, the same result as the else branch.
            DROP_FORMULA -> value
            else -> value
        }
    }

    fun valueAsDecimal(value: String): String? {
        return try {
            // Spaces are removed and a comma becomes the decimal point, so "12,5" is parsed as
            // "12.5" and returns "12.5".
            val v = value.replace(" ", "").replace(",", ".")
            DecimalFormat.getInstance(Locale.US).parse(v).toDouble().toString()
        } catch (e: ParseException) {
            // Unparseable text yields null rather than an exception, so callers of
            // getUnformattedValue must handle null.
            Log.w(this.javaClass.simpleName, "It is not possible parse " + value + " as Decimal")
            null
        }
    }

    fun valueAsPercentage(value: String): String? {
        return try {
            // For "12,5 %" the sign and spaces go, the comma becomes a dot, 12.5 is divided by 100
            // and "0.125" is returned.
            val v = value.replace("%", "").replace(" ", "").replace(",", ".")
            (DecimalFormat.getInstance(Locale.US).parse(v).toDouble() / 100).toString()
        } catch (e: ParseException) {
            Log.w(this.javaClass.simpleName, "It is not possible parse " + value + " as Percentage")
            null
        }
    }

    fun valueAsMultiDrop(value: String): String {
        return "[" + value.split(",").joinToString(",") { "\\\"" + it.trim() + "\\\"" }
    }

    fun valueAsBoolean(value: String): String {
        // Matching ignores case, so "TRUE" and "1" give "true" while anything else, including
        // empty text, gives "false".
        return when (value.toLowerCase()) {
            "true", "1" -> true.toString()
            else -> false.toString()
        }
    }

    fun getDateValue(value: String, project: Project?): String? {
        val date = getDate(value, project)

        return if (date != null) {
            // Formats in UTC, the same zone getDate parses in, so the calendar day is not shifted
            // between the two steps.
            DateHelper.formatDate(date, DateHelper.AMERICAN_DATE, TimeZone.getTimeZone("UTC"))
        } else {
            null
        }
    }

    fun getDate(value: String, project: Project?): Date? {
        // Without a project the "en_UK" pattern is used.
        val formattedLocale: String = project?.formattedLocale() ?: "en_UK"
        val pattern = DateTimeFormatUtils.getDateFormat(formattedLocale)
        // The device locale only affects how names in the pattern, such as months, are read; the
        // zone is fixed to UTC below.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")

        var date : Date? = null
        try {
            date = format.parse(value)
        } catch (e: ParseException) {
            Log.w(this.javaClass.simpleName, "Error on try parse date: " + value, e)
        }

        return date
    }

    // Not visible column types
    fun isRenderable(): Boolean {
        // True unless the id is 16 or 17, so drop-formula and drop-formula-variable columns are
        // hidden.
        return id.compareTo(ID_DROP_FORMULA) != 0 && id.compareTo(ID_DROP_FORMULA_VARIABLES) != 0
    }

}
