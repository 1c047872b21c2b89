/*
 * Anvil DSL entry point that creates a DropEmployeeComponent and applies the configuration lambda
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun dropEmployeeComponent(func: DropEmployeeComponent.() -> Unit) {
    DSL.v(DropEmployeeComponent::class.java, highOrderComponent(func))
}
