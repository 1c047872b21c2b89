@file:JvmName("RequestBacklogLayoutKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL builder that hands func to highOrderComponent to configure a RequestBacklogLayout.
 */
inline fun requestBacklogLayout(crossinline func: RequestBacklogLayout.() -> Unit) {
    highOrderComponent(func)
}
