/*
 * Splits a fractional hour count into hours, minutes and seconds, and rebuilds, formats or
 * converts those fields to LocalTime; no field is range-checked before toLocalTime.
 */
package br.com.pelnolio.pms.models.payloads

import android.util.Log
import java.text.DecimalFormat
import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalTime

data class TimePayload(
                val hours: Int,
                val minutes: Int,
                val seconds: Int
) {

        companion object {

                /**
                 * Example: 1.5 gives hours 1, minutes 30 (90 % 60) and seconds 0.
                 */
                fun of(time: Double): TimePayload {
                        val hours = this.extractHours(time)
                        val minutes = this.extractMinutes(time)
                        val seconds = this.extractSeconds(time)
                        return TimePayload(hours, minutes, seconds)
                }

                fun extractHours(time: Double) = time.toInt()

                fun extractMinutes(time: Double) = ((time * 60) % 60).toInt()

                /**
                 * Seconds come from the fractional part of the total minutes times 60, truncated
                 * toward zero.
                 */
                fun extractSeconds(time: Double) =
                    (((time * 60 % 60) - extractMinutes(time)) * 60).toInt()
        }

        fun toDouble() : Double {
                return (this.hours + (this.minutes / 60.00) + (this.seconds / 3600.00))
        }

        /**
         * Returns null after logging when a field is outside LocalTime's range, such as hours 25.
         */
        fun toLocalTime(): LocalTime? {
                var time: LocalTime? = null
                try {
                        time = LocalTime.of(hours, minutes, seconds)
                } catch (e: DateTimeException) {
                        Log.e(TimePayload::class.java.name, e.message ?: "")
                }
                return time
        }

        /**
         * The pattern applies only to hours, and minutes always get two digits, so 5 hours 7
         * minutes gives 05:07.
         */
        fun formatHoursAndMinutes(pattern: String = "00"): String {
                return DecimalFormat(pattern).format(hours) + ":" + DecimalFormat("00").format(minutes)
        }

        fun formatHoursMinutesAndSeconds(pattern: String = "00"): String {
                return formatHoursAndMinutes(pattern) + ":" + DecimalFormat("00").format(seconds)
        }
}
