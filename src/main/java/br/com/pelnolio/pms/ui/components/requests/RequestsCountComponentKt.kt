@file:JvmName("RequestsCountComponentKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL builder that hands func to highOrderComponent to configure a RequestsCountComponent.
 */
inline fun requestsCountComponent(crossinline func: RequestsCountComponent.() -> Unit) {
    highOrderComponent(func)
}
