/*
 * Gives Kotlin callers an Anvil DSL function that adds a PictureGalleryComponent configured by a
 * lambda.
 */
@file:JvmName("PictureGalleryComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun pictureGalleryComponent(crossinline func: PictureGalleryComponent.() -> Unit) {
    DSL.v(PictureGalleryComponent::class.java, highOrderComponent(func))
}
