package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderRelativeComponent
import trikita.anvil.DSL

/**
 * Composes a loading screen
 *
 * @param func block to render the loading screen
 */
fun loading(func: LoadingLayout.() -> Unit) {
    // Mounts a LoadingLayout in the current Anvil tree and applies func to it.
    DSL.v(LoadingLayout::class.java, highOrderRelativeComponent(func))
}
