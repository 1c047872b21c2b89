/*
 * Anvil DSL entry point that creates a DropModuleComponent and applies the configuration lambda
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun dropModuleComponent(func: DropModuleComponent.() -> Unit) {
    DSL.v(DropModuleComponent::class.java, highOrderComponent(func))
}
