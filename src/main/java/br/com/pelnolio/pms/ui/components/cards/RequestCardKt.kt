/*
 * An Anvil DSL builder that adds a RequestCard and applies the configuration block to it.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

fun requestCard(func: RequestCard.() -> Unit) { DSL.v(RequestCard::class.java, highOrderItemComponent(func)) }
