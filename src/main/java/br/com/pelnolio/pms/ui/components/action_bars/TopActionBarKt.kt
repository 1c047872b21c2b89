/*
 * Declares a TopActionBar in the Anvil DSL, configured by a receiver lambda.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun topActionBar(func: TopActionBar.() -> Unit) {
    DSL.v(TopActionBar::class.java, highOrderComponent(func))
}
