/*
 * Provides a DSL function that adds a PlanningAndPerformanceFeedComponent to the current Anvil
 * layout and applies func through highOrderComponent.
 */
@file:JvmName("PlanningAndPerformanceFeedComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun planningAndPerformanceFeedComponent(func: PlanningAndPerformanceFeedComponent.() -> Unit) {
    DSL.v(PlanningAndPerformanceFeedComponent::class.java, highOrderComponent(func))
}
