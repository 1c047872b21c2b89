/*
 * Anvil DSL entry point that declares a ServiceHeaderReview view and applies the caller's
 * configuration block through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun serviceHeaderReview(crossinline func: ServiceHeaderReview.() -> Unit) {
    DSL.v(ServiceHeaderReview::class.java, highOrderComponent(func))
}
