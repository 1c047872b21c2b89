/*
 * Anvil DSL entry point that mounts a RequestsCountComponent and applies the caller's
 * configuration block through highOrderComponent.
 */
@file:JvmName("RequestsCountComponentKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun requestsCountComponent(crossinline func: RequestsCountComponent.() -> Unit) {
    DSL.v(RequestsCountComponent::class.java, highOrderComponent(func))
}
