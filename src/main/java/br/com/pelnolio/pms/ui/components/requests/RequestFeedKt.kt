@file:JvmName("RequestFeedKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL builder that hands func to highOrderComponent to configure a RequestFeed.
 */
inline fun requestFeed(crossinline func: RequestFeed.() -> Unit) {
    highOrderComponent(func)
}
