/*
 * Anvil DSL entry point that mounts a SearchRequestScopeFeedComponent and applies the given
 * configuration block.
 */
package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun searchRequestScopeFeedComponent(func: SearchRequestScopeFeedComponent.() -> Unit) {
    v(SearchRequestScopeFeedComponent::class.java, highOrderComponent(func))
}
