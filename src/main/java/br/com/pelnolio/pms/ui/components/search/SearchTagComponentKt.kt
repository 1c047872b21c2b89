/*
 * Gives SearchTagComponent an Anvil DSL entry point, passing the caller's configuration block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchTagComponent(func: SearchTagComponent.() -> Unit) {
    DSL.v(SearchTagComponent::class.java, highOrderComponent(func))
}
