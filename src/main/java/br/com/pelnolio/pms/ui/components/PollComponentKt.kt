/*
 * Offers poll { } so that Anvil layouts can declare and configure a PollComponent inline.
 */
@file:JvmName("PollComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun <T>poll(func: PollComponent<T>.() -> Unit) {
    v(PollComponent::class.java, highOrderComponent(func))
}
