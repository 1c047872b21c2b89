/*
 * Anvil DSL entry point that creates a DividerComponent and applies the configuration lambda
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun dividerComponent(func: DividerComponent.() -> Unit) {
    DSL.v(DividerComponent::class.java, highOrderComponent(func))
}
