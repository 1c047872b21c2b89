/*
 * Adds a MainNavigationBar to Anvil's DSL tree, configuring it with func through
 * highOrderComponent.
 */
@file:JvmName("MainNavigationBarKt")

package br.com.pelnolio.pms.ui.components.navigation_bar

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun mainNavigationBar(func: MainNavigationBar.() -> Unit) {
    DSL.v(MainNavigationBar::class.java, highOrderComponent(func))
}
