/*
 * Anvil DSL helper that adds a SearchDatasheetFeedComponent, configured by the receiver lambda
 * wrapped through highOrderComponent.
 */
@file:JvmName("SearchDatasheetFeedComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun searchDatasheetFeedComponent(noinline func: SearchDatasheetFeedComponent.() -> Unit) {
    DSL.v(SearchDatasheetFeedComponent::class.java, highOrderComponent(func))
}
