/*
 * Adds an IncrementComponent to the current Anvil layout and configures it with func through
 * highOrderComponent.
 */
@file:JvmName("IncrementComponentKt")

package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun incrementComponent(func: IncrementComponent.() -> Unit) {
    DSL.v(IncrementComponent::class.java, highOrderComponent(func))
}
