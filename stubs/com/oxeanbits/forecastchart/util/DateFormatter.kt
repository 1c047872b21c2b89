// Stand-in written for this project for the forecast chart library's DateFormatter, which is not served here:
// turns a "yyyy-MM-dd" date, as the server sends it, into the timestamp the chart's x axis uses (midnight UTC).

package com.oxeanbits.forecastchart.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    fun stringToTimestamp(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.parse(date)!!.time
    }
}
