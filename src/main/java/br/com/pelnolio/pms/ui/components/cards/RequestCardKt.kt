package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

/**
 * Adds a RequestCard to the current Anvil layout, configured by func.
 */
fun requestCard(func: RequestCard.() -> Unit) { highOrderItemComponent(func) }
