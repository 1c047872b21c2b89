/*
 * Mounts a CreateCompleteLayout in the current Anvil render and passes func wrapped by
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun createCompleteLayout(func: CreateCompleteLayout.() -> Unit) {
    DSL.v(CreateCompleteLayout::class.java, highOrderComponent(func))
}
