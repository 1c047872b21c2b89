/*
 * Declares a PerformanceCard view in the current Anvil render and applies the configuration block
 * through highOrderItemComponent.
 */
@file:JvmName("PerformanceCardKt")

package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

import trikita.anvil.DSL

fun performanceCard(func: PerformanceCard.() -> Unit) {
    DSL.v(PerformanceCard::class.java, highOrderItemComponent(func))
}
