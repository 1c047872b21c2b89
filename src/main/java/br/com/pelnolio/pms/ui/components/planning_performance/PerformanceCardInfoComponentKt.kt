/*
 * Anvil DSL entry point that mounts a PerformanceCardInfoComponent and applies the given
 * configuration block to it.
 */
@file:JvmName("PerformanceCardInfoComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun performanceCardInfoComponent(func: PerformanceCardInfoComponent.() -> Unit) {
    DSL.v(PerformanceCardInfoComponent::class.java, highOrderComponent(func))
}
