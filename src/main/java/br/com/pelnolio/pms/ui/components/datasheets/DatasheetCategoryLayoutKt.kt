/*
 * Lets Anvil layouts declare a DatasheetCategoryLayout, with a configuration block applied through
 * highOrderComponent.
 */
@file:JvmName("DatasheetCategoryLayoutKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun datasheetCategoryLayout(func: DatasheetCategoryLayout.() -> Unit) {
    DSL.v(DatasheetCategoryLayout::class.java, highOrderComponent(func))
}
