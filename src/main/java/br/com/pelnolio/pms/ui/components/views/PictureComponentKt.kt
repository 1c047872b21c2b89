/*
 * Lets a layout add a PictureComponent configured by the given receiver block.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun pictureComponent(func: PictureComponent.() -> Unit){
  DSL.v(PictureComponent::class.java, highOrderComponent(func))
}
