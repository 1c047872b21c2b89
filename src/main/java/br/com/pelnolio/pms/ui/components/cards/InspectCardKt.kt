/*
 * Declares an InspectCard view in the current Anvil render and applies the configuration block
 * through highOrderItemComponent.
 */
@file:JvmName("InspectCardKt")

package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

import trikita.anvil.DSL

fun inspectCard(func: InspectCard.() -> Unit) {
    DSL.v(InspectCard::class.java, highOrderItemComponent(func))
}
