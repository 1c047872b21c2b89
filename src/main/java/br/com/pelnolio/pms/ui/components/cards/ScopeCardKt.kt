/*
 * An Anvil DSL builder that adds a ScopeCard and applies the configuration block to it.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

fun scopeCard(func: ScopeCard.() -> Unit) { DSL.v(ScopeCard::class.java, highOrderItemComponent(func)) }
