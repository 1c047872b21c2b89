/*
 * Lets Anvil layouts place the done button component and configure it with a block.
 */
@file:JvmName("PerformanceDoneButtonComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun performanceDoneButtonComponent(func: PerformanceDoneButtonComponent.() -> Unit) {
	// Wraps func with highOrderComponent and passes it to DSL.v together with the component class.
	DSL.v(PerformanceDoneButtonComponent::class.java, highOrderComponent(func))
}
