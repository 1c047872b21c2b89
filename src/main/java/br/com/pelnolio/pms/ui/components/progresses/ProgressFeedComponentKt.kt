/*
 * Anvil DSL helper that adds a ProgressFeedComponent to the layout, configured by func through
 * highOrderComponent.
 */
@file:JvmName("ProgressFeedComponentKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun progressFeedComponent(func: ProgressFeedComponent.() -> Unit) {
    DSL.v(ProgressFeedComponent::class.java, highOrderComponent(func))
}
