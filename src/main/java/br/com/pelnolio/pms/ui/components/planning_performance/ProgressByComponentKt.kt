/*
 * Adds a ProgressByComponent to the current Anvil layout and configures it with the given block.
 */
@file:JvmName("ProgressByComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun progressByComponent(
    func: ProgressByComponent.() -> Unit
) {
    DSL.v(ProgressByComponent::class.java, highOrderComponent(func))
}
