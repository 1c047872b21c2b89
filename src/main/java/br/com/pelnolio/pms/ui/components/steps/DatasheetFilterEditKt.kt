/*
 * Lets Anvil layouts declare a DatasheetFilterEdit view and configure it through a receiver
 * lambda.
 */
package br.com.pelnolio.pms.ui.components.steps

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun datasheetFilterEdit(func: DatasheetFilterEdit.() -> Unit) {
    DSL.v(DatasheetFilterEdit::class.java, highOrderComponent(func))
}
