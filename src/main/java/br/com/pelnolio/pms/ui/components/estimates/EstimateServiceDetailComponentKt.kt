/*
 * Gives Anvil layouts a DSL entry point that places an EstimateServiceDetailComponent, with the
 * configuration block wrapped by highOrderComponent.
 */
@file:JvmName("EstimateServiceDetailComponentKt")

package br.com.pelnolio.pms.ui.components.estimates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun estimateServiceDetailComponent(func: EstimateServiceDetailComponent.() -> Unit) {
    v(EstimateServiceDetailComponent::class.java, highOrderComponent(func))
}
