/*
 * Anvil DSL entry point that makes DSL.v create or reuse a DatasheetGroup, with func wrapped by
 * highOrderComponent.
 */
@file:JvmName("DatasheetGroupKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun datasheetGroup(func: DatasheetGroup.() -> Unit) {
    DSL.v(br.com.pelnolio.pms.ui.components.datasheets.DatasheetGroup::class.java, highOrderComponent(func))
}
