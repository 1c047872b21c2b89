/*
 * Lets Anvil layouts insert a MainActionBar, with func configuring the bar through
 * highOrderItemComponent.
 */
@file:JvmName("MainActionBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

fun mainActionBar(func: MainActionBar.() -> Unit) {
    DSL.v(MainActionBar::class.java, highOrderItemComponent(func))
}
