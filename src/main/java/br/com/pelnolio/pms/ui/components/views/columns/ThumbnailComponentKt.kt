/*
 * Anvil DSL function that adds a ThumbnailComponent configured by func.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.BaseDSL

fun thumbnail(func: ThumbnailComponent.() -> Unit) {
    BaseDSL.v(ThumbnailComponent::class.java, highOrderComponent(func))
}
