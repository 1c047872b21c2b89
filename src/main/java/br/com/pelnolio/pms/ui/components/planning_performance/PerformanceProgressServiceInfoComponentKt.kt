/*
 * Adds a PerformanceProgressServiceInfoComponent to the current Anvil layout and configures it
 * with func.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun performanceProgressServiceInfoComponent(func: PerformanceProgressServiceInfoComponent.() -> Unit) {
    v(PerformanceProgressServiceInfoComponent::class.java, highOrderComponent(func))
}
