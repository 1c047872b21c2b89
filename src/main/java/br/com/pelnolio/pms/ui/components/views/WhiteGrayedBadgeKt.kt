/*
 * Anvil DSL entry point that adds a WhiteGrayedBadge to the current render, set up by func.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun whiteGrayedBadge(noinline func: WhiteGrayedBadge.() -> Unit) {
    v(WhiteGrayedBadge::class.java, highOrderComponent(func))
}
