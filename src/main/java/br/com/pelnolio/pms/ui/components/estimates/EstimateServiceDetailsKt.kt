/*
 * Gives Anvil layouts a DSL function that adds EstimateServiceDetails, configured by func through
 * highOrderComponent.
 */
@file:JvmName("EstimateServiceDetailsKt")

package br.com.pelnolio.pms.ui.components.estimates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun estimateServiceDetails(func: EstimateServiceDetails.() -> Unit) {
    v(EstimateServiceDetails::class.java, highOrderComponent(func))
}
