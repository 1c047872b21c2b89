/*
 * Provides a DSL function that adds a PerformanceSummaryComponent to the current Anvil layout and
 * applies func through highOrderComponent.
 */
@file:JvmName("PerformanceSummaryComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun performanceSummaryComponent(func: PerformanceSummaryComponent.() -> Unit) {
    DSL.v(PerformanceSummaryComponent::class.java, highOrderComponent(func))
}
