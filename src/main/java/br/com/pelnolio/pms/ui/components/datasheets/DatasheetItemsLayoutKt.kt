/*
 * Registers a DatasheetItemsLayout in an Anvil layout, applying func through highOrderComponent.
 */
@file:JvmName("DatasheetItemsLayoutKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun datasheetItemsLayout(func: DatasheetItemsLayout.() -> Unit) {
    DSL.v(DatasheetItemsLayout::class.java, highOrderComponent(func))
}
