/*
 * Gives SearchParamsLayout an Anvil DSL entry point, passing the caller's configuration block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchParamsLayout(func: SearchParamsLayout.() -> Unit) {
    DSL.v(SearchParamsLayout::class.java, highOrderComponent(func))
}
