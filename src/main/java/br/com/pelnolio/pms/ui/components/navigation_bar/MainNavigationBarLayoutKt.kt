/*
 * Lets Anvil layouts place a MainNavigationBarLayout and configure it through a receiver lambda
 * passed to highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun mainNavigationBarLayout(func: MainNavigationBarLayout.() -> Unit){
    DSL.v(MainNavigationBarLayout::class.java, highOrderComponent(func))
}
