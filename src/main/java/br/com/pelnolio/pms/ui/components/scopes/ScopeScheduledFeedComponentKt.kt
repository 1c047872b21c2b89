/*
 * Anvil DSL entry point that mounts a ScopeScheduledFeedComponent configured by the given block.
 */
package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun scopeScheduledFeed(func: ScopeScheduledFeedComponent.() -> Unit) {
    v(ScopeScheduledFeedComponent::class.java, highOrderComponent(func))
}
