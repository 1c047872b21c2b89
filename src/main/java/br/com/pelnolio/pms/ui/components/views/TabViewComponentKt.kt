/*
 * Anvil DSL entry point that adds a TabViewComponent to the current render, set up by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun tabViewComponent(noinline func: TabViewComponent.() -> Unit) {
    v(TabViewComponent::class.java, highOrderComponent(func))
}
