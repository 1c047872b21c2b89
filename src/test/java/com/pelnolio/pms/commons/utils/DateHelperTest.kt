/*
 * Checks how DateHelper reads and writes dates. The first test covers format detection, full-date
 * checks, parsing a plain date to local midnight, and the empty or null answers for unknown,
 * impossible or missing input. The second pins the default time zone so that converting a local
 * time to UTC gives a fixed offset, and always restores the zone afterwards.
 */
package com.pelnolio.pms.commons.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateHelperTest {

    @Test
    fun readsTheKnownFormsAndRefusesTheRest() {
        assertEquals(DateHelper.UTC, DateHelper.getFormatOfDate("2024-03-05T10:20:30.123Z"))
        assertEquals(DateHelper.UTC_WITHOUT_MILLIS, DateHelper.getFormatOfDate("2024-03-05T10:20:30Z"))
        assertEquals(DateHelper.AMERICAN_DATE, DateHelper.getFormatOfDate("2024-03-05"))
        assertTrue(DateHelper.isFullDate("2024-03-05T10:20:30Z", DateHelper.UTC_WITHOUT_MILLIS))
        assertFalse(DateHelper.isFullDate("2024-03-05", DateHelper.AMERICAN_DATE))

        val day = Calendar.getInstance().apply { time = DateHelper.getDate("2024-03-05")!! }
        assertEquals(listOf(2024, Calendar.MARCH, 5, 0), listOf(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.HOUR_OF_DAY)))

        // A day-first string matches none of the known patterns, so the format is an empty string
        // and getDate gives null.
        assertEquals("", DateHelper.getFormatOfDate("05/03/2024"))
        assertNull(DateHelper.getDate("05/03/2024"))
        // A day that does not exist in its month is refused rather than rolled over into the next
        // month.
        assertNull(DateHelper.getDate("2024-02-30"))
        assertNull(DateHelper.getDate(""))
        assertNull(DateHelper.getDate(null))
        assertEquals("", DateHelper.formatDate(null as Date?, DateHelper.UTC))
    }

    @Test
    fun writesTheUtcTimeOfALocalDateForTheServer() {
        val saved = TimeZone.getDefault()
        // The zone is three hours behind UTC for the day parsed here, so the 10:00 that getDate
        // returns becomes 13:00 once convertDateToUTC is applied.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))
        try {
            val local = DateHelper.getDate("2024-03-05T10:00:00Z")!!
            val utc = DateHelper.convertDateToUTC(local, DateHelper.localTimeZone)
            assertEquals("2024-03-05T13:00:00.000Z", DateHelper.formatDate(utc, DateHelper.UTC))
            // The later date comes first and the earlier second, giving -1, so the sign of the
            // result follows argument order.
            assertEquals(-1, DateHelper.calculateDiffDays(DateHelper.getDate("2024-03-05"), DateHelper.getDate("2024-03-04"), false))
        } finally {
            // Restored in finally so that a failed assertion does not leave the JVM's default zone
            // changed for other tests.
            TimeZone.setDefault(saved)
        }
    }
}
