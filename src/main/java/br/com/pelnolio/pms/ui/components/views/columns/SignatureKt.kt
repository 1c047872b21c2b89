/*
 * Anvil DSL entry point that renders a Signature view configured by func.
 */
@file:JvmName("SignatureKt")

package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL

inline fun signature(crossinline func: Signature.() -> Unit) {
    DSL.v(Signature::class.java, highOrderComponent(func))
}
