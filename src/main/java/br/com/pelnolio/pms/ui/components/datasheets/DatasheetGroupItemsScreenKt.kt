/*
 * Anvil DSL entry point that makes DSL.v create or reuse a DatasheetGroupItemsScreen, with func
 * wrapped by highOrderComponent.
 */
@file:JvmName("DatasheetGroupItemsScreenKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun datasheetGroupItemsScreen(func: DatasheetGroupItemsScreen.() -> Unit) {
    DSL.v(DatasheetGroupItemsScreen::class.java, highOrderComponent(func))
}
