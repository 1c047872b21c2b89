@file:JvmName("SignatureColumnKt")

package br.com.pelnolio.pms.ui.components.views.columns

/**
 * DSL entry point that builds a SignatureColumn and applies func to it.
 */
inline fun signatureBlockComponent(crossinline func: SignatureColumn.() -> Unit) {
    highOrderLinearComponent(func)
}
