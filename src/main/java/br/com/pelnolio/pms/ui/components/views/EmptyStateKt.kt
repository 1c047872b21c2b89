/*
 * Gives Anvil render code a DSL call that mounts an EmptyState through v() and applies the
 * caller's setup block through highOrderComponent.
 */
@file:JvmName("EmptyStateKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun emptyState(func:(EmptyState.() -> Unit)) {
    v(EmptyState::class.java, highOrderComponent(func))
}
