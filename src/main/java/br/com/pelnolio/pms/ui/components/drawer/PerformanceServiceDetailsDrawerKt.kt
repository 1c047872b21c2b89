/*
 * DSL entry that adds a PerformanceServiceDetailsDrawer to the current Anvil layout and applies
 * func to it as receiver.
 */
@file:JvmName("PerformanceServiceDetailsDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun performanceServiceDetailsDrawer(func: PerformanceServiceDetailsDrawer.() -> Unit) {
    v(PerformanceServiceDetailsDrawer::class.java, highOrderComponent(func))
}
