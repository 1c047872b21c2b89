@file:JvmName("RequestBlockKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL builder that hands func to highOrderComponent to configure a RequestBlock.
 */
inline fun requestBlock(crossinline func: RequestBlock.() -> Unit) {
    highOrderComponent(func)
}
