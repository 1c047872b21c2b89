/*
 * Anvil DSL entry point that creates a DecimalComponent and applies the configuration lambda
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun decimalComponent(func: DecimalComponent.() -> Unit) {
    DSL.v(DecimalComponent::class.java, highOrderComponent(func))
}
