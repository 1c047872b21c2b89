/*
 * Adds a columnView DSL function that places a ColumnView in the current Anvil layout and passes
 * the configuration block through highOrderComponent.
 */
@file:JvmName("ColumnViewKt")

package br.com.pelnolio.pms.ui.components.grid

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun columnView(func: ColumnView.() -> Unit) {
    DSL.v(ColumnView::class.java, highOrderComponent(func))
}
