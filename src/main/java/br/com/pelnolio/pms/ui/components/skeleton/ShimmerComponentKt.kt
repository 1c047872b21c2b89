/*
 * Anvil DSL entry point that declares a ShimmerComponent view, configured by the caller's block
 * via highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun shimmer(crossinline func: ShimmerComponent.() -> Unit) {
    DSL.v(ShimmerComponent::class.java, highOrderComponent(func))
}
