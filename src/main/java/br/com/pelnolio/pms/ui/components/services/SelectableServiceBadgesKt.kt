/*
 * Anvil DSL entry point that mounts a SelectableServiceBadges configured by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun selectableServiceBadges(func: SelectableServiceBadges.() -> Unit) {
    v(SelectableServiceBadges::class.java, highOrderComponent(func))
}
