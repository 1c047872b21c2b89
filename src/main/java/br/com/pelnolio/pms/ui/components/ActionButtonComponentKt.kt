/*
 * Lets Anvil render code place an ActionButtonComponent, passing its configuration block through
 * highOrderComponent.
 */
@file:JvmName("ActionButtonComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun actionButton(func: ActionButtonComponent.() -> Unit) {
    v(ActionButtonComponent::class.java, highOrderComponent(func))
}
