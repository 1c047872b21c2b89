/*
 * Exposes the bar as an Anvil DSL builder that applies func, through highOrderComponent, to a
 * SearchableActionBar.
 */
@file:JvmName("SearchableActionBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchableActionBar(func: SearchableActionBar.() -> Unit) {
  DSL.v(SearchableActionBar::class.java, highOrderComponent(func))
}
