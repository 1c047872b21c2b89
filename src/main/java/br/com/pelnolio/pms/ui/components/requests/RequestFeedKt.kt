/*
 * Anvil DSL entry point that mounts a RequestFeed configured by the caller's block.
 */
@file:JvmName("RequestFeedKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun requestFeed(crossinline func: RequestFeed.() -> Unit) {
    DSL.v(RequestFeed::class.java, highOrderComponent(func))
}
