package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

/**
 * Mounts a StringComponent through Anvil and applies func to configure it.
 */
fun stringComponent(func: StringComponent.() -> Unit) {
    DSL.v(StringComponent::class.java,
            highOrderComponent(func))
}
