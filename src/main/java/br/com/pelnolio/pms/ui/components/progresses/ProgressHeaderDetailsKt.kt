/*
 * Anvil DSL helper that places a ProgressHeaderDetails in the layout, configured by func through
 * highOrderComponent.
 */
@file:JvmName("ProgressHeaderDetailsKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun progressHeaderDetails(func: ProgressHeaderDetails.() -> Unit) {
    DSL.v(ProgressHeaderDetails::class.java, highOrderComponent(func))
}
