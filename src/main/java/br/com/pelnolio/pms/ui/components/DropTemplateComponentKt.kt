/*
 * Anvil DSL entry that places a DropTemplateComponent in the current layout and applies the
 * configuration block through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun dropTemplateComponent(func: DropTemplateComponent.() -> Unit) {
    DSL.v(DropTemplateComponent::class.java, highOrderComponent(func))
}
