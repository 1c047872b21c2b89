/*
 * Declares an Anvil DSL entry point that mounts a PercentageProgressComponent and applies the
 * given configuration block to it through highOrderComponent.
 */
@file:JvmName("PercentageProgressComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun percentageProgressComponent(func: PercentageProgressComponent.() -> Unit) {
    DSL.v(PercentageProgressComponent::class.java, highOrderComponent(func));
}
