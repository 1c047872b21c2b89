/*
 * Anvil DSL entry point that places an InspectScheduledFeedComponent and applies the caller's
 * receiver block through highOrderComponent.
 */
@file:JvmName("InspectScheduledFeedComponentKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun inspectScheduledFeed(noinline func: InspectScheduledFeedComponent.() -> Unit) = v(InspectScheduledFeedComponent::class.java, highOrderComponent(func))
