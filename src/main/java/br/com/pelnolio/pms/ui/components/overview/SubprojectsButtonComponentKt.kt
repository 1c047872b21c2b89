/*
 * Lets Anvil layouts declare a SubprojectsButtonComponent, passing the caller's receiver lambda
 * through highOrderComponent as the view's configuration.
 */
@file:JvmName("SubprojectsButtonComponentKt")

package br.com.pelnolio.pms.ui.components.overview

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun subprojectsButtonComponent(func: SubprojectsButtonComponent.() -> Unit) {
    DSL.v(SubprojectsButtonComponent::class.java, highOrderComponent(func))
}
