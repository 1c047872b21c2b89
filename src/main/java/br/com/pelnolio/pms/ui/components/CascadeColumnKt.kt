/*
 * Adds a CascadeColumn to the current Anvil layout, configured by func through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun cascadeColumn(func: CascadeColumn.() -> Unit) {
    DSL.v(CascadeColumn::class.java, highOrderComponent(func))
}
