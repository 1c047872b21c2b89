/*
 * Anvil DSL helper that places a CommentComponent in the current layout, configured by func.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun commentComponent(crossinline func: (CommentComponent).() -> Unit) {
    v(CommentComponent::class.java, highOrderComponent(func))
}
