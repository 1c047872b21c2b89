/*
 * Declares the DSL entry point for ProgressServicesFeedView, and JvmName sets its Java facade
 * class name.
 */
@file:JvmName("ProgressServicesFeedViewKt")

package br.com.pelnolio.pms.ui.components.flexibleItem

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

fun progressServicesFeedView(func: ProgressServicesFeedView.() -> Unit) {
    v(ProgressServicesFeedView::class.java, highOrderComponent(func))
}
