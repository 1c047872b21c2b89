package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point: func configures a SearchHeaderComponent, passed to highOrderComponent.
 */
fun searchHeaderComponent(func: SearchHeaderComponent.() -> Unit) {
    highOrderComponent(func)
}
