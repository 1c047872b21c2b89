/*
 * Filters schedules for one responsible id by period and type, with the name empty by default.
 */
package com.pelnolio.pms.sync.models.payloads

data class ScheduleFilter (val responsibleId: Int,
                           val period: Period,
                           val scheduleType: String,
                           val name: String = ""
)
