/*
 * DSL entry that adds a PerformanceScheduleDrawer to the current Anvil layout, configured by the
 * receiver lambda func.
 */
@file:JvmName("PerformanceScheduleDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun performanceScheduleDrawer(func: PerformanceScheduleDrawer.() -> Unit) {
    v(PerformanceScheduleDrawer::class.java, highOrderComponent(func))
}
