/*
 * This Anvil DSL entry adds a TextPreviewField to the current layout, set up by func through
 * highOrderComponent.
 */
@file:JvmName("TextPreviewFieldKt")

package br.com.pelnolio.pms.ui.components.views.fields

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun textPreviewField(func: TextPreviewField.() -> Unit) {
    DSL.v(TextPreviewField::class.java, highOrderComponent(func))
}
