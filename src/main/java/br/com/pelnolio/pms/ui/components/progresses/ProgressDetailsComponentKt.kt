/*
 * Anvil DSL entry point that adds a ProgressDetailsComponent to the current render, passing func
 * through highOrderComponent.
 */
@file:JvmName("ProgressDetailsComponentKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressDetailsComponent(func: ProgressDetailsComponent.() -> Unit) {
    DSL.v(ProgressDetailsComponent::class.java, highOrderComponent(func))
}
