/*
 * Gives SearchHeaderComponent an Anvil DSL entry point, passing the caller's configuration block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchHeaderComponent(func: SearchHeaderComponent.() -> Unit) {
    DSL.v(SearchHeaderComponent::class.java, highOrderComponent(func))
}
