/*
 * Anvil DSL entry point that creates a ScopeHeaderReview view and applies the inlined
 * configuration block through highOrderComponent.
 */
@file:JvmName("ScopeHeaderReviewKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun scopeHeaderReview(crossinline func: ScopeHeaderReview.() -> Unit) {
    DSL.v(ScopeHeaderReview::class.java, highOrderComponent(func))
}
