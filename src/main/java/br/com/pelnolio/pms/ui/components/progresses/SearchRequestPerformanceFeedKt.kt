/*
 * Anvil DSL helper that adds a SearchRequestPerformanceFeed to the current layout and applies func
 * to it through highOrderComponent.
 */
@file:JvmName("SearchRequestPerformanceFeedKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchRequestPerformanceFeed(func: SearchRequestPerformanceFeed.() -> Unit) {
    DSL.v(SearchRequestPerformanceFeed::class.java, highOrderComponent(func))
}
