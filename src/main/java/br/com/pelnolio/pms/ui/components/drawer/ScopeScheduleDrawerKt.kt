/*
 * DSL entry that adds a ScopeScheduleDrawer to the current Anvil layout, configured by func as
 * receiver.
 */
@file:JvmName("ScopeScheduleDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun scopeScheduleDrawer(func: ScopeScheduleDrawer.() -> Unit) {
    v(ScopeScheduleDrawer::class.java, highOrderComponent(func))
}
