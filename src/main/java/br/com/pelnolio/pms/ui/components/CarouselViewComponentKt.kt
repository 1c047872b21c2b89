/*
 * Adds a CarouselViewComponent to the current Anvil layout, configured by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun carouselView(func: CarouselViewComponent.() -> Unit) {
    DSL.v(CarouselViewComponent::class.java, highOrderComponent(func))
}
