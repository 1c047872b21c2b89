/*
 * Adds an InspectBacklogFeedComponent to the current Anvil layout, configured by func through
 * highOrderComponent.
 */
@file:JvmName("InspectionsBacklogFeedComponentKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun inspectBacklogFeedComponent(
		func: InspectBacklogFeedComponent.() -> Unit
) {
	DSL.v(InspectBacklogFeedComponent::class.java, highOrderComponent(func))
}
