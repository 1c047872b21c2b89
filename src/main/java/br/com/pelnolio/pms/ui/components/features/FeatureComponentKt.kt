/*
 * Anvil DSL helper that adds a FeatureComponent, configured by func, to the current layout.
 */
package br.com.pelnolio.pms.ui.components.features

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun feature(func: FeatureComponent.() -> Unit) {
    v(FeatureComponent::class.java, highOrderComponent(func))
}
