/*
 * Anvil DSL entry point that creates a DropItemNumberComponent and applies the configuration
 * lambda through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun dropItemNumberComponent(func: DropItemNumberComponent.() -> Unit) {
    DSL.v(DropItemNumberComponent::class.java, highOrderComponent(func))
}
