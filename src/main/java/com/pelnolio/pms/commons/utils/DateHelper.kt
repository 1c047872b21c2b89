package com.pelnolio.pms.commons.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Date parsing and formatting. Dates are formatted and parsed in the device time zone unless a
 * zone is given; convertDateToUTC shifts a date so that its local fields show the UTC time, which
 * is how the "...'Z'" patterns below are written for the server.
 */
object DateHelper {
    const val UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val UTC_WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val AMERICAN_DATE = "yyyy-MM-dd"
    const val DATE_TIME = "dd/MM/yyyy HH:mm"
    const val TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS"

    // The text forms getDate recognises, each with the pattern that reads it.
    private val FORMATS = listOf(
        Regex("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z$") to UTC,
        Regex("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z$") to UTC_WITHOUT_MILLIS,
        Regex("^\\d{4}-\\d{2}-\\d{2}$") to AMERICAN_DATE
    )

    /** The start of the epoch, standing for "never". */
    val epoch: Date
        get() = Date(0)

    val localTimeZone: TimeZone
        get() = TimeZone.getDefault()

    /** Now, shifted so that its local fields show the UTC time. */
    val actualDateUTC: Date?
        get() = convertDateToUTC(Date(), localTimeZone)

    /** Monday 00:00 to Sunday 23:59:59.999 of the current week. */
    val daysOfWeek: Pair<Date, Date>
        get() {
            val calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.time = removeTime(Date())
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            val start = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, 6)
            return Pair(start, addLastTime(calendar.time, localTimeZone))
        }

    fun today(): Date = removeTime(Date())

    fun yesterday(): Date = addDays(today(), -1)

    fun tomorrow(): Date = addDays(today(), 1)

    private fun addDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.time
    }

    /** The same day at 00:00:00.000 in the device time zone. */
    fun removeTime(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /** The same day, in the given zone, at 23:59:59.999. */
    fun addLastTime(date: Date, timeZone: TimeZone): Date {
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    /**
     * Shifts the date by the zone's offset, e.g. 10:00 in UTC-3 becomes 13:00 local. Null gives
     * null.
     */
    fun convertDateToUTC(date: Date?, timeZone: TimeZone): Date? {
        date ?: return null
        return Date(date.time - timeZone.getOffset(date.time))
    }

    /** A null date gives "". */
    fun formatDate(date: Date?, format: String): String {
        date ?: return ""
        return SimpleDateFormat(format, Locale.getDefault()).format(date)
    }

    fun formatDate(date: Date, format: String, timeZone: TimeZone): String {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        formatter.timeZone = timeZone
        return formatter.format(date)
    }

    fun formatDate(date: DateTime, format: String): String = formatDate(date.toDate(), format)

    fun formatDate(date: LocalDate, format: String): String =
        date.format(DateTimeFormatter.ofPattern(format, Locale.getDefault()))

    fun formatDate(date: LocalDateTime, format: String): String =
        date.format(DateTimeFormatter.ofPattern(format, Locale.getDefault()))

    /** Reads the text with getDate and writes it with the given pattern; null when unreadable. */
    fun formatDate(date: String?, format: String): String? = getDate(date)?.let { formatDate(it, format) }

    /** The pattern of the first known form the text matches, or "". */
    fun getFormatOfDate(date: String): String =
        FORMATS.firstOrNull { (regex, _) -> regex.matches(date.trim()) }?.second ?: ""

    /** Whether the pattern carries a time of day, not only a date. */
    fun isFullDate(date: String, format: String): Boolean = format.contains("HH")

    /** Reads text in any of the known forms; null for null, empty or unknown text. */
    fun getDate(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        val format = getFormatOfDate(date)
        if (format.isEmpty()) return null
        return getDate(date, format)
    }

    /** Null when the text does not fit the pattern. */
    fun getDate(date: String, format: String): Date? {
        return try {
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            formatter.isLenient = false
            formatter.parse(date.trim())
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Whole days from the first date to the second (negative when the second is earlier), counted
     * between the days at 00:00; absolute drops the sign. Null when either date is missing.
     */
    fun calculateDiffDays(from: Date?, to: Date?, absolute: Boolean): Int? {
        if (from == null || to == null) return null
        val diff = ((removeTime(to).time - removeTime(from).time).toDouble() / DAY_MILLIS).let { Math.round(it).toInt() }
        return if (absolute) Math.abs(diff) else diff
    }

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
}
