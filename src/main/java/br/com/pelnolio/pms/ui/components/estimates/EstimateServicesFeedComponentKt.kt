/*
 * Lets Anvil layouts create an EstimateServicesFeedComponent by its class, with func applied
 * through highOrderComponent to configure it.
 */
@file:JvmName("EstimateServicesFeedComponentKt")

package br.com.pelnolio.pms.ui.components.estimates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun estimateServicesFeedComponent(func: EstimateServicesFeedComponent.() -> Unit) {
    DSL.v(EstimateServicesFeedComponent::class.java, highOrderComponent(func))
}
