/*
 * Extension functions that convert between java.util.Date, Joda DateTime and threeten
 * LocalDate/LocalDateTime, and format them with TextFormatter. LocalDateTime and DateTime are
 * formatted by first turning them into a Date. Conversions between Date and the threeten types use
 * the JVM's default zone unless a zoneId is passed.
 */
package br.com.pelnolio.pms.ui.extensions

import br.com.pelnolio.pms.utils.TextFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.joda.time.DateTime
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

fun Date.format() : String {
    return TextFormatter.format(this)
}

fun LocalDate.format(twoDigitYear: Boolean = false): String? {
    return TextFormatter.format(this, twoDigitYear)
}

/**
 * Goes through toDate() with its system zone default.
 */
fun LocalDateTime.format(): String {
    return TextFormatter.formatDateTime(this.toDate())
}

fun DateTime.format(): String {
    return TextFormatter.formatDateTime(this.toDate())
}

fun Date.toLocalDate() : LocalDate {
    // Calendar.getInstance uses the default zone, so the result is the calendar day this device
    // sees for that instant.
    val instance = Calendar.getInstance()
    instance.time = this
    val day = instance.get(Calendar.DAY_OF_MONTH)
    // Calendar.MONTH is zero-based (January is 0), which is why 1 is added for LocalDate.
    val month = instance.get(Calendar.MONTH) + 1
    val year = instance.get(Calendar.YEAR)
    return LocalDate.of(year, month, day)
}

fun Date.toJodaDateTime() : DateTime {
    return DateTime(this)
}

@Deprecated("Use date as LocalDate please")
fun LocalDate.toDate() : Date {

    val day = this.dayOfMonth
    val month = this.monthValue
    val year = this.year

    // GregorianCalendar starts at the current time in the default zone; every time field down to
    // milliseconds is then reset, which gives local midnight of this date.
    val calendar = GregorianCalendar()
    calendar.set(Calendar.YEAR, year)
    // This converts back to Calendar's zero-based month; for example, March (3) becomes 2.
    calendar.set(Calendar.MONTH, month - 1)
    calendar.set(Calendar.DAY_OF_MONTH, day)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * Defaults to the system zone, as toLocalDateTime does. Converting back gives the same
 * value only when zoneId is the system zone.
 */
fun LocalDateTime.toDate(zoneId: ZoneId = ZoneId.systemDefault()) : Date {
    return DateTimeUtils.toDate(
            atZone(zoneId)
                .toInstant())
}

fun Date.toLocalDateTime() : LocalDateTime {
    // Instant.ofEpochMilli keeps the Date's full millisecond precision in the resulting
    // LocalDateTime.
    return LocalDateTime.from(Instant.ofEpochMilli(this.time).atZone(ZoneId.systemDefault()))
}
