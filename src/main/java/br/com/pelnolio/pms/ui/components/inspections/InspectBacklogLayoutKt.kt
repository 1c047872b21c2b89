/*
 * Adds an inspection backlog layout to the current Anvil view tree, applying the caller's block
 * through highOrderComponent.
 */
@file:JvmName("InspectBacklogLayoutKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

fun inspectBacklogLayout(func: InspectBacklogLayout.() -> Unit) {
        v(InspectBacklogLayout::class.java, highOrderComponent(func))
}
