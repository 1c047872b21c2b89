/*
 * Builder call that adds a HoursEditComponent to the current Anvil layout and configures it with
 * the given lambda.
 */
@file:JvmName("HoursEditComponentKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun hoursEditComponent(func: HoursEditComponent.() -> Unit) {
    DSL.v(HoursEditComponent::class.java, highOrderComponent(func))
}
