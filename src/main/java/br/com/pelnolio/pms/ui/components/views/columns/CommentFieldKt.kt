/*
 * Top-level builder that inserts a CommentField, configured by func, into the current Anvil
 * layout.
 */
@file:JvmName("CommentFieldKt")

package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL.v

fun commentField(func: CommentField.() -> Unit) {
    v(CommentField::class.java, highOrderComponent(func))
}
