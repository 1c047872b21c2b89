/*
 * Anvil DSL entry point that mounts a SelectServiceLayout configured by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun selectServiceLayout(func: SelectServiceLayout.() -> Unit) {
    v(SelectServiceLayout::class.java, highOrderComponent(func))
}
