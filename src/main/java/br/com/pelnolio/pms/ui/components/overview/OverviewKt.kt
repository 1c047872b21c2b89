/*
 * Lets Anvil layouts declare an Overview, wrapping the caller's receiver lambda with
 * highOrderComponent.
 */
@file:JvmName("OverviewKt")

package br.com.pelnolio.pms.ui.components.overview

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun overview(func: Overview.() -> Unit) {
    DSL.v(Overview::class.java, highOrderComponent(func))
}
