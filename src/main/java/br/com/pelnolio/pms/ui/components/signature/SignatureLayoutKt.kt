/*
 * Anvil DSL entry point that declares a SignatureLayout view, configured by the caller's block via
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.signature

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun signatureLayout(crossinline func: SignatureLayout.() -> Unit) {
    DSL.v(SignatureLayout::class.java, highOrderComponent(func))
}
