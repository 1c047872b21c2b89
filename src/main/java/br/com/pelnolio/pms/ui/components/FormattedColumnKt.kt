/*
 * Adds an Anvil DSL function that inserts a FormattedColumn configured by the caller's block.
 */
@file:JvmName("FormattedColumnKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun formattedColumn(func: FormattedColumn.() -> Unit) {
    DSL.v(FormattedColumn::class.java, highOrderComponent(func))
}
