/*
 * Adds a PreviewComponent to the current Anvil layout, passing the caller's configuration block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.visiblefields

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun previewComponent(noinline func: PreviewComponent.() -> Unit) {
    DSL.v(PreviewComponent::class.java, highOrderComponent(func))
}
