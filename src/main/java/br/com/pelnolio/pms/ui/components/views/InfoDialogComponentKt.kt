/*
 * Builder call that adds an InfoDialogComponent to the current Anvil layout and configures it with
 * the given lambda.
 */
@file:JvmName("InfoDialogComponentKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun infoDialogComponent(func: InfoDialogComponent.() -> Unit) {
    DSL.v(InfoDialogComponent::class.java, highOrderComponent(func))
}
