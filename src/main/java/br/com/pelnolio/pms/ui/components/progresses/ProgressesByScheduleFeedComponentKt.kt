/*
 * Anvil DSL helper that adds a ProgressesByScheduleFeedComponent to the current layout and applies
 * func to it through highOrderComponent.
 */
@file:JvmName("ProgressesByScheduleFeedComponentKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressScheduledFeedComponent(func: ProgressesByScheduleFeedComponent.() -> Unit) {
    DSL.v(ProgressesByScheduleFeedComponent::class.java, highOrderComponent(func))
}
