/*
 * Lets Anvil layouts place a configured BottomActionBarComponent through a DSL builder function.
 */
@file:JvmName("BottomActionBarComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun bottomActionBarComponent(func: BottomActionBarComponent.() -> Unit) {
    DSL.v(BottomActionBarComponent::class.java, highOrderComponent(func))
}
