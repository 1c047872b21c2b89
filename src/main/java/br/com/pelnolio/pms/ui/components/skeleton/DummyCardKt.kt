/*
 * Anvil DSL entry point that declares a DummyCard view and applies the caller's configuration
 * block.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun dummyCard(crossinline func: DummyCard.() -> Unit) {
    DSL.v(DummyCard::class.java, highOrderComponent(func))
}
