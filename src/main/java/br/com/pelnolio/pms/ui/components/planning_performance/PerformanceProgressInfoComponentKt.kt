/*
 * Anvil DSL entry that adds a PerformanceProgressInfoComponent to the current layout, passing func
 * through highOrderComponent.
 */
@file:JvmName("PerformanceProgressInfoComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun performanceProgressInfoComponent(func: PerformanceProgressInfoComponent.() -> Unit) {
    DSL.v(PerformanceProgressInfoComponent::class.java, highOrderComponent(func))
}
