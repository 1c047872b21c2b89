/*
 * Optional date range whose valid() is false if either end is null or the start comes after the
 * end, while equal times pass.
 */
package com.pelnolio.pms.sync.models.payloads

import java.util.Date

data class Period (val startDate: Date?, val endDate: Date?) {

    fun valid(): Boolean{
        return !(startDate == null || endDate == null || startDate.time > endDate.time)
    }
}
