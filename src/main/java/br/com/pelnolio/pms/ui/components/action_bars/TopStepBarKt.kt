@file:JvmName("TopStepBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * func runs with a TopStepBar receiver to configure the bar.
 */
fun topStepBar(func: TopStepBar.() -> Unit) {
    highOrderComponent(func)
}
