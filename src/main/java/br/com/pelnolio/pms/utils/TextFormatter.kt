/*
 * Turns dates, times, numbers and percentages into display text that follows the current project's
 * locale, and builds styled spans for labels and highlights. The overloads work in pairs: the
 * short one reads the project from DpmsApplication.redukt.state and delegates to the one that
 * takes a Project. That one derives a locale from formattedLocale(), falls back to DEFAULT_LOCALE
 * when there is no project, asks DateTimeFormatUtils for the matching pattern and hands date and
 * pattern to DateHelper. A null date gives an empty string rather than an error. Numbers go
 * through IntegerHelper and DecimalHelper with the same project.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.utils.DateTimeFormatUtils

import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

import org.joda.time.DateTime
import org.threeten.bp.LocalDate

object TextFormatter {

    /**
     * Used whenever the app state holds no project, so formatting still produces text with a known
     * pattern.
     */
    private const val DEFAULT_LOCALE = "en_UK"

    /**
     * Reports whether the project locale uses a 24-hour clock, as judged by DateTimeFormatUtils,
     * with DEFAULT_LOCALE deciding when no project is loaded.
     */
    fun is24HoursFormat(): Boolean {
        val appState = DpmsApplication.redukt.state
        val locale = appState.project?.formattedLocale() ?: DEFAULT_LOCALE
        return DateTimeFormatUtils.is24HoursFormat(locale)
    }

    fun formatTime(date: Date?): String {
        if (date == null) return ""

        val project = DpmsApplication.redukt.state.project
        return formatTime(date, project)
    }

    /**
     * Taking the project as a parameter lets callers format for a project other than the one in
     * the global state, or without touching that state.
     */
    fun formatTime(date: Date?, project: Project?): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: DEFAULT_LOCALE
        val format = DateTimeFormatUtils.getTimeFormat(locale)
        return DateHelper.formatDate(date, format)
    }

    fun formatDateTime(date: Date?): String {
        if (date == null) return ""

        val project = DpmsApplication.redukt.state.project
        return formatDateTime(date, project)
    }

    fun formatDateTime(date: Date?, project: Project?): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: DEFAULT_LOCALE
        val format = DateTimeFormatUtils.getDateTimeFormat(locale)
        return DateHelper.formatDate(date, format)
    }

    @Deprecated("For new references, please use date as LocalDate")
    fun format(date: DateTime?, twoDigitYear: Boolean = false): String {
        if (date == null) return ""

        val project = DpmsApplication.redukt.state.project
        return format(date, project, twoDigitYear)
    }

    fun format(date: LocalDate?, twoDigitYear: Boolean = false): String {
        if (date == null) return ""

        val project = DpmsApplication.redukt.state.project
        return format(date, project, twoDigitYear)
    }

    fun format(date: Date?): String {
        if (date == null) return ""

        val project = DpmsApplication.redukt.state.project
        return format(date, project)
    }

    @Deprecated("For new references, please use date as LocalDate")
    fun format(date: DateTime?, project: Project?, twoDigitYear: Boolean = false): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: DEFAULT_LOCALE
        // twoDigitYear selects the short-year variant of the locale's date pattern.
        val format = DateTimeFormatUtils.getDateFormat(locale, twoDigitYear)
        return DateHelper.formatDate(date, format)
    }

    fun format(date: LocalDate?, project: Project?, twoDigitYear: Boolean = false): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: DEFAULT_LOCALE
        val format = DateTimeFormatUtils.getDateFormat(locale, twoDigitYear)
        return DateHelper.formatDate(date, format)
    }

    /**
     * The Date overloads have no twoDigitYear switch and always use the locale's default date
     * pattern.
     */
    fun format(date: Date?, project: Project?): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: DEFAULT_LOCALE
        val format = DateTimeFormatUtils.getDateFormat(locale)
        return DateHelper.formatDate(date, format)
    }

    /**
     * Bypasses the project locale entirely: the caller's pattern is used as is, and a missing
     * pattern yields empty text just like a missing date.
     */
    fun format(date: Date?, format: String?): String {
        return if (date == null || format == null) {
            ""
        } else {
            DateHelper.formatDate(date, format)
        }
    }

    fun formatUtcDate(date: Date?): String {
        if (date == null) return ""

        // Converts through DateHelper.convertDateToUTC with the device's default time zone, then
        // formats the result as a date only, with the current project's pattern.
        val local = DateHelper.convertDateToUTC(date, TimeZone.getDefault())
        return format(local)
    }

    fun format(date: String?): String {
        return if (date.isNullOrEmpty()) {
            ""
        } else {
            // The string is parsed into a Date by DateHelper.getDate and then goes through the
            // same project date pattern as any other Date.
            val dateWithoutOffset = DateHelper.getDate(date)
            format(dateWithoutOffset)
        }
    }

    fun format(value: Int): String {
        val project = DpmsApplication.redukt.state.project
        return format(value, project)
    }

    /**
     * Integer grouping and separators are decided by IntegerHelper from the project, so a null
     * project is passed through for it to handle.
     */
    fun format(value: Int, project: Project?): String {
        return IntegerHelper.format(project, value)
    }

    fun format(value: Double, minimumOfDigits: Int? = null): String {
        val project = DpmsApplication.redukt.state.project
        return format(project, value, minimumOfDigits)
    }

    fun format(project: Project?, value: Double, minimumOfDigits: Int? = null): String {
        return DecimalHelper.format(project, value, minimumOfDigits)
    }

    /**
     * The digit count goes to a DecimalHelper overload that takes it before the value, and the
     * result gets a space before the percent sign, reading like "<number> %".
     */
    fun formatPercent(value: Double, numberOfDigits: Int): String {
        val project = DpmsApplication.redukt.state.project
        val valueFormatted = DecimalHelper.format(project, numberOfDigits, value)
        return "$valueFormatted %"
    }

    /**
     * Uses the default decimal formatting of format(project, value), with the same space before
     * the percent sign.
     */
    fun formatPercent(value: Double): String {
        val project = DpmsApplication.redukt.state.project
        val valueFormatted = format(project, value)
        return "$valueFormatted %"
    }

    /**
     * The label gets a space and an asterisk, and only the asterisk is colored with font_error, so
     * "Name" becomes "Name *" with a colored star.
     */
    fun formatMandatoryLabel(context: Context, label: String): Spannable {
        val labelText = "$label *"
        return coloringText(labelText, "*", context.color(R.color.font_error))
    }

    fun coloringText(original: String, toBeColored: String?, color: Int) : Spannable {
        // The search text is quoted, so regex characters in it match literally, and (?i) makes the
        // match ignore case; a null search text is treated as empty text.
        val pattern = Pattern.compile(String.format("(?i)(%s)", Pattern.quote(toBeColored ?: "")))
        val matcher = pattern.matcher(original)
        val output: Spannable = SpannableString(original)
        // Each match gets its own span over capture group 1, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge unstyled.
        while (matcher.find()) {
            output.setSpan(
                ForegroundColorSpan(color),
                matcher.start(1),
                matcher.end(1),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return output
    }

    /**
     * Works like coloringText, matching case-insensitively and literally, but applies a bold style
     * span to each match instead of a color.
     */
    fun boldingText(original: String, toBeBolded: String?) : Spannable {
        val pattern = Pattern.compile(String.format("(?i)(%s)", Pattern.quote(toBeBolded ?: "")))
        val matcher = pattern.matcher(original)
        val output: Spannable = SpannableString(original)
        while (matcher.find()) {
            output.setSpan(
                StyleSpan(Typeface.BOLD),
                matcher.start(1),
                matcher.end(1),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return output
    }

    /**
     * Delegates straight to tbd, so a missing or non-positive number shows the tbd text.
     */
    fun getNumber(context: Context, number: Int?) : String{
        return tbd(context, number)
    }

    /**
     * Only positive values show as digits: 3 gives "3", while null, 0 and negative values all give
     * the localized R.string.tbd text.
     */
    fun tbd(context: Context, value: Int?) : String{
        if(value != null && value > 0){
            return value.toString()
        }else{
            return context.getString(R.string.tbd)
        }
    }
}
