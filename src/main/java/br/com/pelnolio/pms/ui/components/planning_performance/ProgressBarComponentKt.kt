/*
 * Registers a ProgressBarComponent view in an Anvil render block, with func wrapped by
 * highOrderComponent as its configuration.
 */
@file:JvmName("ProgressBarComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressBarComponent(func: ProgressBarComponent.() -> Unit) {
    DSL.v(ProgressBarComponent::class.java, highOrderComponent(func))
}
