/*
 * Declares the DSL entry point for EstimateServicesFeedView, and JvmName sets its Java facade
 * class name.
 */
@file:JvmName("EstimateServicesFeedViewKt")

package br.com.pelnolio.pms.ui.components.flexibleItem

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

fun estimateServicesFeedView(func: EstimateServicesFeedView.() -> Unit) {
    v(EstimateServicesFeedView::class.java, highOrderComponent(func))
}
