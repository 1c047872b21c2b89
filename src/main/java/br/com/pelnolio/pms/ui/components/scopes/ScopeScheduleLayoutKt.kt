/*
 * Anvil DSL entry point that mounts a ScopeScheduleLayout and applies the given configuration
 * block to it.
 */
package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun scopeScheduleLayout(func: ScopeScheduleLayout.() -> Unit) {
    v(ScopeScheduleLayout::class.java, highOrderComponent(func))
}
