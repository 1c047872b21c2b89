/*
 * An Anvil DSL entry point that adds a SignatureSignView to the current layout and applies func to
 * it through highOrderComponent.
 */
@file:JvmName("SignatureSignViewKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun signatureSignView(func: SignatureSignView.() -> Unit) {
    DSL.v(SignatureSignView::class.java, highOrderComponent(func))
}
