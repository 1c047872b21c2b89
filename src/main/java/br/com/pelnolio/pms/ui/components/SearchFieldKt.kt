/*
 * Places a SearchField in the current Anvil layout and configures it through func.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun search(func: SearchField.() -> Unit) {
    DSL.v(SearchField::class.java, highOrderComponent(func))
}
