/*
 * Lets Anvil layouts declare a DatasheetGroupCard inline and configure it through the lambda.
 */
@file:JvmName("DatasheetGroupCardKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

fun datasheetGroupCard(func: DatasheetGroupCard.() -> Unit) {
    DSL.v(DatasheetGroupCard::class.java, highOrderItemComponent(func))
}
