package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

/**
 * DSL entry point: func configures the ServiceEditDetailComponent created by highOrderComponent.
 */
fun serviceEditDetailComponent(func: ServiceEditDetailComponent.() -> Unit) {
    DSL.v(ServiceEditDetailComponent::class.java, highOrderComponent(func))
}
