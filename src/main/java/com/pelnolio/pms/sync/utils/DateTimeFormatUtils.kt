package com.pelnolio.pms.sync.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date and time patterns for a project locale written as "language_COUNTRY" (e.g. "en_US",
 * "pt_BR"). "UK" is read as Great Britain.
 */
object DateTimeFormatUtils {

    /** The locale's short date pattern with a four-digit year, or a two-digit one if asked. */
    fun getDateFormat(locale: String, twoDigitYear: Boolean = false): String {
        val pattern = (DateFormat.getDateInstance(DateFormat.SHORT, toLocale(locale)) as SimpleDateFormat).toPattern()
        return pattern.replace(Regex("y+"), if (twoDigitYear) "yy" else "yyyy")
    }

    fun getTimeFormat(locale: String): String =
        (DateFormat.getTimeInstance(DateFormat.SHORT, toLocale(locale)) as SimpleDateFormat).toPattern()

    fun getDateTimeFormat(locale: String): String = getDateFormat(locale) + " " + getTimeFormat(locale)

    fun is24HoursFormat(locale: String): Boolean = getTimeFormat(locale).contains('H')

    private fun toLocale(locale: String): Locale {
        val parts = locale.split("_", "-")
        val country = parts.getOrNull(1)?.let { if (it == "UK") "GB" else it } ?: ""
        return Locale(parts[0], country)
    }
}
