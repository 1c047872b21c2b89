/*
 * Anvil DSL helper that creates or reuses a ScheduleDate, runs the configuration block on it, then
 * renders it.
 */
@file:JvmName("ScheduleDateKt")

package br.com.pelnolio.pms.ui.components.schedule

import trikita.anvil.Anvil
import trikita.anvil.DSL

fun scheduleDate(func: ScheduleDate.() -> Unit) {
    DSL.v(ScheduleDate::class.java) {
        Anvil.currentView<ScheduleDate>().apply(func).view()
    }
}
