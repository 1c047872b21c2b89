/*
 * Anvil DSL entry that mounts a TopStepBar and configures it with the given block.
 */
@file:JvmName("TopStepBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun topStepBar(func: TopStepBar.() -> Unit) {
    DSL.v(TopStepBar::class.java, highOrderComponent(func))
}
