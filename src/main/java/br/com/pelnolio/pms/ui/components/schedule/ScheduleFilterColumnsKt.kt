/*
 * Anvil DSL function that mounts a ScheduleFilterColumns view and passes the configuration block
 * through highOrderComponent.
 */
@file:JvmName("ScheduleFilterColumnsKt")

package br.com.pelnolio.pms.ui.components.schedule

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun scheduleFilterColumns(func: ScheduleFilterColumns.() -> Unit) {
    DSL.v(ScheduleFilterColumns::class.java, highOrderComponent(func))
}
