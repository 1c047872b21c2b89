/*
 * Exposes workflowMenu so that a WorkflowMenu component can be declared inside an Anvil layout.
 */
@file:JvmName("WorkflowMenuKt")

package br.com.pelnolio.pms.ui.components.navigation_bar

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun workflowMenu(func: WorkflowMenu.() -> Unit) {
    v(WorkflowMenu::class.java, highOrderComponent(func))
}
