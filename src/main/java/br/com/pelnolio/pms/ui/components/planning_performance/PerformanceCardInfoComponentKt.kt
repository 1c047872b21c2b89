@file:JvmName("PerformanceCardInfoComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Builds the card and lets the caller configure it through the receiver lambda.
 */
fun performanceCardInfoComponent(func: PerformanceCardInfoComponent.() -> Unit) {
    highOrderComponent(func)
}
