/*
 * Converts durations into short display text and back. Every duration reaches format(Long) as
 * milliseconds, whether it comes from a pair of dates, raw milliseconds, or whole or fractional
 * hours scaled by HOUR. That function rounds to the nearest minute and prints "Xm" under an hour
 * or "Xh Ym" otherwise, with an optional sign. formatHours prints the same rounded amount as
 * zero-padded "HH:MM", and convertUnformattedStringToDouble parses five digits back into
 * fractional hours.
 */
package br.com.pelnolio.pms.utils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object Times {
    const val HOUR = 60 * 60 * 1000

    const val MINUTE = 60 * 1000

    fun format(fromDate: Date?, toDate: Date?): String {
        if (fromDate == null) {
            return "-"
        }

        // A missing end date measures up to the current moment, while a missing start date gives
        // "-" instead.
        val toDate = toDate ?: Date()
        val elapsedTimeInMilis = toDate.time - fromDate.time

        return format(elapsedTimeInMilis)
    }

    /**
     * The Double is already milliseconds here and is truncated toward zero before formatting.
     */
    fun formatWithMillisAsBase(from: Double, showSymbol: Boolean = false): String {
        return format(from.toLong(), showSymbol)
    }

    fun format(from: Int, showSymbol: Boolean = false): String {
        val fromToMillis = from * HOUR
        return format(fromToMillis.toLong(), showSymbol)
    }

    fun format(from: Double, showSymbol: Boolean = false): String {
        // Hours become milliseconds, so 1.5 becomes 5,400,000 and prints "1h 30m".
        val fromToMillis = from * HOUR
        return format(fromToMillis.toLong(), showSymbol)
    }

    fun format(from: Long, showSymbol: Boolean = false): String {
        // Formatting works on the magnitude; the sign only appears when showSymbol is set, and
        // zero counts as positive, giving "+0m".
        val isPositive = from >= 0
        val fromToPositiveIfNeeded = if(isPositive) from else -1 * from

        var sign = ""
        if (showSymbol && isPositive) { sign = "+" } else if (showSymbol) { sign = "-" }

        var formatted: String
        if (fromToPositiveIfNeeded < HOUR) {
            val onlyMinutes = roundFirstThenToLong(fromToPositiveIfNeeded, MINUTE)
            formatted = "${sign}${onlyMinutes}m"
        } else {
            // Hours are whole hours by integer division and the remainder is rounded to minutes.
            // For 7,170,000 ms, that is 1 hour plus 59.5 minutes, which rounds to 60, so the carry
            // below makes it "2h 0m".
            val lessThanHoursParsedToMins = roundFirstThenToLong(fromToPositiveIfNeeded % HOUR, MINUTE)
            var hours = fromToPositiveIfNeeded / HOUR
            var minutes = lessThanHoursParsedToMins
            if(minutes == 60L){
                hours++
                minutes = 0
            }
            formatted = "${sign}${hours}h ${minutes}m"
        }

        return formatted
    }

    fun formatHours(from: Double): String {
        val fromToMillis = from * HOUR
        return formatHours(fromToMillis.toLong())
    }

    /**
     * Only the magnitude is printed, so a negative duration comes out with no sign, for example
     * -0.5 hours gives "00:30".
     */
    private fun formatHours(from: Long): String {
        var fromPositiveIfNeeded = if(from >= 0) from else -1 * from

        val formatted: String
        if (fromPositiveIfNeeded < HOUR) {
            val onlyMinutes = roundFirstThenToLong(fromPositiveIfNeeded, MINUTE)
            formatted = String.format("00:%02d", onlyMinutes)
        } else {
            val lessThanHoursParsedToMins = roundFirstThenToLong(fromPositiveIfNeeded % HOUR, MINUTE)
            var hours = fromPositiveIfNeeded / HOUR
            var minutes = lessThanHoursParsedToMins
            if(minutes == 60L){
                hours++
                minutes = 0
            }
            formatted = String.format("%02d:%02d", hours, minutes)
        }

        return formatted
    }

    /**
     * Works in the device's default time zone and truncates the time to the start of its minute.
     */
    fun removeSecondsAndMillis(date: Date): Date {
        val calendar = GregorianCalendar()
        calendar.time = date
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * Math.rint rounds halves to the even neighbour, so 150,000 ms / 60,000 = 2.5 gives 2, while
     * 3.5 gives 4.
     */
    private fun roundFirstThenToLong(valueToRound: Long, dividingBy: Int): Long {
        val value = valueToRound.toDouble()
        val divider = dividingBy.toDouble()
        val result = value / divider
        return Math.rint(result).toLong()
    }

    fun convertUnformattedStringToDouble(unformatted: String): Double {
        var result = 0.0

        if(validate(unformatted)){
            // The first three digits are hours and the last two are minutes, so "01230" gives 12 +
            // 30/60 = 12.5.
            val hours = unformatted.substring(0, 3).toDoubleOrNull() ?: 0.0
            val minutes = unformatted.substring(3).toDoubleOrNull() ?: 0.0
            result = hours + minutes / 60
        }

        return result
    }

    /**
     * Accepts only strings of exactly five digits, and any other input leaves the result at 0.0.
     */
    private fun validate(unformatted: String): Boolean {
        val pattern = "^\\d\\d\\d\\d\\d$"
        val patternRegex = pattern.toRegex()
        return unformatted.length == 5 && patternRegex.find(unformatted) != null
    }
}
