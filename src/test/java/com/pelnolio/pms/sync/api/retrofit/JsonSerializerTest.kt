/*
 * Checks that the mapper from JsonSerializer.objectMapper reads a PMSResponse page of Request
 * objects, including the page total, the id and reason, a date-only request_date and a millisecond
 * UTC updated_at.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Request
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonSerializerTest {

    @Test
    fun readsAPageOfRequestsWithTheirDates() {
        val json = """{"data": [{"id": 3, "reason": "Leak", "request_date": "2024-03-05",
            "updated_at": "2024-03-05T10:20:30.123Z", "flexible_field": "x"}], "total": 41}"""
        val mapper = JsonSerializer.objectMapper()
        // A plain Class argument to readValue would lose the element type, so a parametric
        // PMSResponse<Request> type is built to get Request objects in data.
        val type = mapper.typeFactory.constructParametricType(PMSResponse::class.java, Request::class.java)

        val page: PMSResponse<Request> = mapper.readValue(json, type)

        assertEquals(41, page.total)
        val request = page.data!!.single()
        assertEquals(3, request.id)
        assertEquals("Leak", request.reason)
        // This is formatted in the JVM's default zone, so it holds only if request_date is read as
        // a time within that local day.
        assertEquals("2024-03-05", SimpleDateFormat("yyyy-MM-dd").format(request.requestDate!!))
        // updated_at carries a Z suffix, so it is formatted in UTC to give 10:20:30.123 whatever
        // the default zone is.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals("2024-03-05T10:20:30.123", utc.format(request.updatedAt!!))
    }
}
