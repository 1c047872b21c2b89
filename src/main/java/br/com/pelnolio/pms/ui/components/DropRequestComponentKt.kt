/*
 * Anvil DSL entry that places a DropRequestComponent in the current layout and applies the
 * configuration block through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun <T> dropRequestComponent(func: DropRequestComponent<T>.() -> Unit) {
    DSL.v(DropRequestComponent::class.java, highOrderComponent(func))
}
