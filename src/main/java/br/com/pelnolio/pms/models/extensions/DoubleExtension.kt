/*
 * Formats doubles as percentages and as hours:minutes text.
 */
package br.com.pelnolio.pms.models.extensions

import br.com.pelnolio.pms.utils.TextFormatter

import java.text.DecimalFormat

/**
 * Multiplies by 100, so 0.1234 gives "12.34%" with the default two digits, and String.format uses
 * the default locale's decimal separator.
 */
fun Double.toPercent(digits: Int = 2): String {
    return String.format("%.${digits}f%%", this * 100)
}

fun Double.getFormatted(minimumOfDigits: Int? = null) = TextFormatter.format(this, minimumOfDigits)

val Double.percentFormatted: String
    get() = TextFormatter.formatPercent(this*100)

fun Double.convertToIntPercentage(): Int = Math.round(this * 100).toInt()

/**
 * The integer part gives the hours and the fraction times 60 gives the minutes, truncated, so 1.5
 * gives "01:30".
 */
fun Double.toHoursAndMinutes(pattern: String = "00"): String {
    return DecimalFormat(pattern).format(this.hours()) + ":" + DecimalFormat("00").format(this.decimalInMinutes())
}

private fun Double.hours(): Int = this.toInt()
private fun Double.decimalInMinutes(): Int = ((this * 60) % 60).toInt()
