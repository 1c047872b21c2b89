package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

/**
 * Adds a ProgressServiceCard to the current Anvil layout, configured by func.
 */
fun progressServiceCard(func: ProgressServiceCard.() -> Unit) { highOrderItemComponent(func) }
