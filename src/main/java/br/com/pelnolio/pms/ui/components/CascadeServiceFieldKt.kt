/*
 * Adds a CascadeServiceField to the current Anvil layout, configured by the given builder block.
 */
@file:JvmName("CascadeServiceFieldKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun cascadeServiceField(func: CascadeServiceField.() -> Unit) {
    DSL.v(CascadeServiceField::class.java, highOrderComponent(func))
}
