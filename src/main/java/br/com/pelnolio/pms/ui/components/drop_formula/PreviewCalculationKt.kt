@file:JvmName("PreviewCalculationKt")

package br.com.pelnolio.pms.ui.components.drop_formula

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point; the block configures the component through highOrderComponent.
 */
fun previewCalculation(func: PreviewCalculation.() -> Unit) {
    highOrderComponent(func)
}
