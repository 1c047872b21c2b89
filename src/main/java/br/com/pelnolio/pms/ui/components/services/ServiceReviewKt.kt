/*
 * Anvil DSL entry point that declares a ServiceReview view, configured by the caller's block via
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun serviceReview(crossinline func: ServiceReview.() -> Unit) {
    DSL.v(ServiceReview::class.java, highOrderComponent(func))
}
