/*
 * Parses an ISO local time such as "10:15" or "10:15:30" into a ThreeTen LocalTime. A null, empty
 * or unparseable input returns null, and an unparseable one is logged first.
 */
package com.pelnolio.pms.commons.utils

import android.util.Log

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeParseException

object TimeHelper {

    fun getTime(time: String?): LocalTime? {
        var localTime: LocalTime? = null
        if (!time.isNullOrEmpty()) {
            try {
                localTime = LocalTime.parse(time)
            }
            catch (ex: DateTimeParseException) {
                Log.e(TimeHelper::class.java.name, ex.message ?: "")
            }
        }

        return localTime
    }
}
