package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point: func configures a SearchTagComponent, passed to highOrderComponent.
 */
fun searchTagComponent(func: SearchTagComponent.() -> Unit) {
    highOrderComponent(func)
}
