/*
 * Chooses the period and responsible id for each stage of a request, falling back from progress to
 * scope to request values.
 */
package com.pelnolio.pms.sync.models.helpers

import com.pelnolio.pms.sync.models.payloads.Period

data class RequestSchedule(private val requestDates: Period, private val scopeDates: Period, private val progressDates: Period,
                           private val requestResponsibleId: Int?, private val scopeResponsibleId: Int?, private val progressResponsibleId: Int?) {

    fun scopingPeriod() = if (this.scopingIsValid()) scopeDates else requestDates

    fun performancePeriod() = if (this.progressIsValid()) progressDates else scopingPeriod()

    fun scopingResponsibleId() = if (this.scopingIsValid()) scopeResponsibleId else requestResponsibleId

    fun performanceResponsibleId() = if (this.progressIsValid()) progressResponsibleId else scopingResponsibleId()

    /**
     * A stage counts only with a valid period and a responsible id, so dates and id come from one
     * stage; valid progress dates with a null progress id fall back to scoping.
     */
    private fun scopingIsValid() = scopeDates.valid() && scopeResponsibleId != null

    private fun progressIsValid() = progressDates.valid() && progressResponsibleId != null
}
