package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

/**
 * Builds a UserDrawerLayout through Anvil's v(), with func applied as its configuration block.
 */
fun userDrawerLayout(func : UserDrawerLayout.() ->Unit) = v(UserDrawerLayout::class.java, highOrderComponent(func))
