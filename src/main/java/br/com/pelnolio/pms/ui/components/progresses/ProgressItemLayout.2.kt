package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

/**
 * Anvil entry point; func configures the view when rendered.
 */
fun progressItemLayout(func: ProgressItemLayout.() -> Unit) {
    DSL.v(ProgressItemLayout::class.java, highOrderComponent(func))
}
