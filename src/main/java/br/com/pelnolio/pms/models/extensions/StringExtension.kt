/*
 * Text helpers that highlight or colour through TextFormatter, and parse, which turns a string
 * into the most specific value it can read, falling back to the string itself.
 */
package br.com.pelnolio.pms.models.extensions

import android.text.Spannable

import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.extensions.toJodaDateTime
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.commons.utils.DateHelper

import org.joda.time.DateTime
import org.threeten.bp.LocalDate

fun String.highlight(search: String?): Spannable {
    return TextFormatter.boldingText(this, search)
}

fun String.color(coloredPart: String?, color: Int = Colors.PELNOLIO_RED): Spannable {
    return TextFormatter.coloringText(this, coloredPart, color)
}

fun String.isZeroed(): Boolean {
    // Dots and commas are stripped first, so "0,00" and "0.000" count as zero; anything not a
    // whole number afterwards gives false.
    return replace(".", "").replace(",", "").toIntOrNull() == 0
}

fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalize() }

/**
 * Order matters: "12" becomes Int before Float is tried, and "1.5" becomes Float.
 */
fun String.parse(): Any {
    return toDateTimeOrNull() ?: toDateOrNull() ?: toIntOrNull() ?: toFloatOrNull() ?: toDoubleOrNull() ?: this
}

/**
 * Text is read with parse; any other value is already typed and is returned as it is.
 */
fun Any?.parseValue(): Any? = if (this is String) parse() else this

/**
 * toDateTimeOrNull keeps only strings isFullDate accepts and toDateOrNull only those it rejects,
 * so a string never yields both.
 */
fun String.toDateTimeOrNull(): DateTime? {
    val formatDate = DateHelper.getFormatOfDate(this)
    if (formatDate.isEmpty()) return null
    if (!DateHelper.isFullDate(this, formatDate)) return null
    return DateHelper.getDate(this, formatDate)?.toJodaDateTime()
}

fun String.toDateOrNull(): LocalDate? {
    val formatDate = DateHelper.getFormatOfDate(this)
    if (formatDate.isEmpty()) return null
    if (DateHelper.isFullDate(this, formatDate)) return null
    return DateHelper.getDate(this, formatDate)?.toLocalDate()
}
