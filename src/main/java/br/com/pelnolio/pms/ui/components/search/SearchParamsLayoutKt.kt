package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point: func configures a SearchParamsLayout, passed to highOrderComponent.
 */
fun searchParamsLayout(func: SearchParamsLayout.() -> Unit) {
    highOrderComponent(func)
}
