/*
 * Exposes PerformanceDetailsComponent as an Anvil DSL builder function under a fixed JVM class
 * name.
 */
@file:JvmName("PerformanceDetailsComponentKt")

package br.com.pelnolio.pms.ui.activities.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent
import trikita.anvil.DSL

/**
 * highOrderLinearComponent wraps func as the renderable applied to the view.
 */
fun performanceDetailsComponent(func: PerformanceDetailsComponent.() -> Unit) {
    DSL.v(PerformanceDetailsComponent::class.java, highOrderLinearComponent(func))
}
