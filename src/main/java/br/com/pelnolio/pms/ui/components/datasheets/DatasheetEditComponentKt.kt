/*
 * Lets Anvil layouts declare a DatasheetEditComponent with a configuration block, passed through
 * highOrderComponent.
 */
@file:JvmName("DatasheetEditComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.v

fun datasheetEditComponent(func: DatasheetEditComponent.() -> Unit) {
    v(DatasheetEditComponent::class.java, highOrderComponent(func))
}
