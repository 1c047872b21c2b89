/*
 * Small extensions for file names, Joda DateTime dates and conditional values.
 */
package com.pelnolio.pms.commons.extensions

import java.io.File
import java.util.Calendar
import org.joda.time.DateTime

fun File.getNameWithoutExtension(): String {
    val name = this.name
    // Strips the last dot and what follows it: "a.tar.gz" becomes "a.tar", and a name without a
    // dot is unchanged.
    return name.replaceFirst("[.][^.]+\$".toRegex(), "")
}

@Suppress("UNUSED")
fun DateTime.removeTime(): DateTime {
    val calendar = Calendar.getInstance()
    calendar.time = this.toDate()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return DateTime(calendar)
}

fun <T> Boolean.then(param: T): T? {
    return if (this) param else null
}
