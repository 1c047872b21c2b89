/*
 * Adds a SearchInspectionFeed to the current Anvil layout, configured by func through
 * highOrderComponent.
 */
@file:JvmName("SearchInspectionFeedKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchInspectionFeed(
		func: SearchInspectionFeed.() -> Unit
) {
	DSL.v(SearchInspectionFeed::class.java, highOrderComponent(func))
}
