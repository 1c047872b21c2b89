/*
 * Anvil DSL entry point that builds a GridView and applies the caller's configuration block.
 */
@file:JvmName("GridViewKt")

package br.com.pelnolio.pms.ui.components.grid

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun gridView(func: GridView.() -> Unit) {
    DSL.v(GridView::class.java, func.highOrderComponent())
}
