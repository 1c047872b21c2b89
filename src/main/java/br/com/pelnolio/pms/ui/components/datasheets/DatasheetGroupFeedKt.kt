/*
 * Lets Anvil layouts declare a DatasheetGroupFeed inline and configure it through the lambda.
 */
@file:JvmName("DatasheetGroupFeedKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun datasheetGroupFeed(func: DatasheetGroupFeed.() -> Unit) {
    DSL.v(DatasheetGroupFeed::class.java, highOrderComponent(func))
}
