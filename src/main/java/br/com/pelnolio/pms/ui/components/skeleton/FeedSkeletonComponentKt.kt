/*
 * Anvil DSL entry point that declares a FeedSkeletonComponent view, configured by the caller's
 * block via highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun feedSkeleton(crossinline func: FeedSkeletonComponent.() -> Unit) {
    DSL.v(FeedSkeletonComponent::class.java, highOrderComponent(func))
}
