// Stand-in written for this project for the khronos date library, which no package registry here serves: spans of
// days or years (1.day, 1.year) added to a java.util.Date with +, in the default time zone's calendar.

package khronos

import java.util.Calendar
import java.util.Date

class Duration internal constructor(internal val calendarField: Int, internal val amount: Int)

val Int.day: Duration
    get() = Duration(Calendar.DAY_OF_MONTH, this)

val Int.year: Duration
    get() = Duration(Calendar.YEAR, this)

operator fun Date.plus(duration: Duration): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(duration.calendarField, duration.amount)
    return calendar.time
}
