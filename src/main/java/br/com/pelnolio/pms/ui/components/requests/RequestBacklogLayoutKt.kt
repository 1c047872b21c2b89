/*
 * Anvil DSL entry point that mounts a RequestBacklogLayout and applies the caller's configuration
 * block to it through highOrderComponent.
 */
@file:JvmName("RequestBacklogLayoutKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun requestBacklogLayout(crossinline func: RequestBacklogLayout.() -> Unit) {
    DSL.v(RequestBacklogLayout::class.java, highOrderComponent(func))
}
