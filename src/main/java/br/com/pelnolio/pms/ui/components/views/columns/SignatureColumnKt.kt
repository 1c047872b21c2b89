/*
 * Anvil DSL entry point that renders a SignatureColumn configured by func.
 */
@file:JvmName("SignatureColumnKt")

package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL

inline fun signatureBlockComponent(crossinline func: SignatureColumn.() -> Unit) {
    DSL.v(SignatureColumn::class.java, highOrderLinearComponent(func))
}
