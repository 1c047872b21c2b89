/*
 * Adds a CardComponent to the current Anvil layout, configured by func through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun cardComponent(func: CardComponent.() -> Unit) {
    DSL.v(CardComponent::class.java, highOrderComponent(func))
}
