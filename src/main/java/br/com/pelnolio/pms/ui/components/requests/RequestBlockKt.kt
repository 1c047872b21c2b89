/*
 * Anvil DSL entry point that mounts a RequestBlock configured by the caller's block.
 */
@file:JvmName("RequestBlockKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun requestBlock(crossinline func: RequestBlock.() -> Unit) {
    DSL.v(RequestBlock::class.java, highOrderComponent(func))
}
