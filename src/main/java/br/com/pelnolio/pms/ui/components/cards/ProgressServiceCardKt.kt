/*
 * An Anvil DSL builder that creates a ProgressServiceCard view and applies the given configuration
 * block through highOrderItemComponent.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

fun progressServiceCard(func: ProgressServiceCard.() -> Unit) { DSL.v(ProgressServiceCard::class.java, highOrderItemComponent(func)) }
