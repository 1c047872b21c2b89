package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

/**
 * Composes a multi select screen
 *
 * @param func block to render the multi select screen
 */
fun multiSelectComponent(func: MultiSelectComponent.() -> Unit) {
    // Mounts a MultiSelectComponent in the current Anvil tree and applies func to it.
    DSL.v(MultiSelectComponent::class.java, highOrderComponent(func))
}
