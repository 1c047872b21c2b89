@file:JvmName("TextPreviewFieldKt")

package br.com.pelnolio.pms.ui.components.views.fields

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point; hands the configuration block to highOrderComponent.
 */
fun textPreviewField(func: TextPreviewField.() -> Unit) {
    highOrderComponent(func)
}
