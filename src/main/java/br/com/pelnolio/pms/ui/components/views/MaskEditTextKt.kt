/*
 * Anvil DSL entry for MaskEditText, plus the '#' slot test used by the mask logic.
 */
@file:JvmName("MaskEditTextKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun maskEditText(func: MaskEditText.() -> Unit) {
    DSL.v(MaskEditText::class.java, highOrderComponent(func))
}

fun Char.isPlaceHolder() = this == '#'
