/*
 * Registers NumberComponent with Anvil's DSL, so callers configure it inside a NumberComponent
 * receiver block.
 */
@file:JvmName("NumberComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun numberComponent(func: NumberComponent.() -> Unit) {
    DSL.v(NumberComponent::class.java, highOrderComponent(func))
}
