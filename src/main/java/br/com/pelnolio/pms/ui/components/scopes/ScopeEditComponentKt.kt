/*
 * Anvil DSL helper that mounts a `ScopeEditComponent` and configures it through
 * `highOrderComponent` with the given block.
 */
@file:JvmName("ScopeEditComponentKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun scopeEditComponent(func: (ScopeEditComponent.() -> Unit)) {
  v(ScopeEditComponent::class.java, highOrderComponent(func))
}
