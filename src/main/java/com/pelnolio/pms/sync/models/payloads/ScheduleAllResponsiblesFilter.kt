/*
 * Filters schedules by period, schedule type and an optional name, with no responsible id.
 */
package com.pelnolio.pms.sync.models.payloads

data class ScheduleAllResponsiblesFilter(val period: Period,
                           val scheduleType: String,
                           val name: String = ""
)
