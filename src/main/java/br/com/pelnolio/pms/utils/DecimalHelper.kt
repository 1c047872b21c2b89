/*
 * Turns doubles into display strings using the loaded project's digit count and separators, and
 * supplies a matching DecimalFormat and an input length filter. The format overloads chain from
 * the most implicit to the most explicit: text or app state, then project, then explicit
 * separators, then a configured DecimalFormat. With no project, defaults are
 * Project.DEFAULT_NUMBER_OF_DIGITS, '.' for grouping and ',' for decimals. Each call builds a new
 * formatter, so no state is shared between calls.
 */
package br.com.pelnolio.pms.utils

import android.text.InputFilter

import br.com.pelnolio.pms.DpmsApplication

import com.pelnolio.pms.sync.extensions.toDoubleOrZero
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Project

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object DecimalHelper {
    private const val MAX_DECIMAL_CHAR_LENGTH = 19

    fun format(value: String) = format(DpmsApplication.redukt.state, value.toDoubleOrZero())

    fun format(
        appState: AppState,
        value: Double,
    ) = format(appState.project, value)

    fun format(
        project: Project?,
        value: Double,
        minimumDigits: Int? = null,
    ): String {
        val numberOfDigits: Int =
            project?.let { it.numberOfDigits } ?: Project.DEFAULT_NUMBER_OF_DIGITS

        // A null minimumDigits makes the minimum equal the maximum, so trailing zeros stay: with 2
        // digits, 1.5 becomes "1,50" under the default separators.
        return format(
            project,
            numberOfDigits,
            minimumDigits ?: numberOfDigits,
            value,
        )
    }

    fun format(
        project: Project?,
        numberOfDigits: Int,
        value: Double,
    ) = format(
        project,
        numberOfDigits,
        numberOfDigits,
        value,
    )

    fun format(
        project: Project?,
        numberOfDigits: Int,
        minimumDigits: Int,
        value: Double,
    ): String {
        // Without a project, 1234.5 with 2 digits formats as "1.234,50".
        val groupSeparator = project?.groupNumberSeparator() ?: '.'
        val decimalSeparator = project?.decimalNumberSeparator() ?: ','

        return format(
            decimalSeparator,
            groupSeparator,
            numberOfDigits,
            minimumDigits,
            value,
        )
    }

    fun format(
        decimalSeparator: Char,
        groupSeparator: Char,
        numberOfDigits: Int,
        minimumDigits: Int = numberOfDigits,
        value: Double,
    ): String {
        // Only the two separators are overridden; the other symbols, such as the minus sign,
        // follow the default locale.
        val otherSymbols = DecimalFormatSymbols.getInstance()
        otherSymbols.decimalSeparator = decimalSeparator
        otherSymbols.groupingSeparator = groupSeparator

        val df = DecimalFormat()
        // HALF_UP rounds exact halves away from zero: 0.125 with 2 digits gives "0,13".
        df.roundingMode = RoundingMode.HALF_UP
        // The minimum is set before the maximum, so if minimumDigits is larger, setting the
        // maximum lowers the minimum and numberOfDigits wins.
        df.minimumFractionDigits = minimumDigits
        df.maximumFractionDigits = numberOfDigits
        df.decimalFormatSymbols = otherSymbols

        return df.format(value)
    }

    fun format(
        numberOfDigits: Int,
        value: Double,
    ): String {
        // Uses the default locale's separators unchanged, unlike the other overloads.
        val df = DecimalFormat()
        df.roundingMode = RoundingMode.HALF_UP
        df.minimumFractionDigits = numberOfDigits
        df.maximumFractionDigits = numberOfDigits

        return df.format(value)
    }

    /**
     * Same setup as the separator-based format, with fixed fraction digits, but returns the
     * formatter for reuse and reads the global project when called.
     */
    fun getProjectDecimalFormat(): DecimalFormat {
        val state = DpmsApplication.redukt.state

        val numberOfDigits: Int =
            state.project?.let { it.numberOfDigits } ?: Project.DEFAULT_NUMBER_OF_DIGITS
        val groupSeparator: Char =
            state.project?.groupNumberSeparator() ?: '.'
        val decimalSeparator: Char =
            state.project?.decimalNumberSeparator() ?: ','

        val otherSymbols = DecimalFormatSymbols.getInstance()
        otherSymbols.decimalSeparator = decimalSeparator
        otherSymbols.groupingSeparator = groupSeparator

        val df = DecimalFormat()
        df.roundingMode = RoundingMode.HALF_UP
        df.minimumFractionDigits = numberOfDigits
        df.maximumFractionDigits = numberOfDigits
        df.decimalFormatSymbols = otherSymbols

        return df
    }

    /**
     * Meant for EditText.filters; its 19-character cap matches MAX_LENGTH in DecimalWatcher.
     */
    fun getMaxDecimalLengthFilter() = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_DECIMAL_CHAR_LENGTH))
}
