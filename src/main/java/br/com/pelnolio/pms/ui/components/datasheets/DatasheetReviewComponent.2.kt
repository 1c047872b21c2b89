package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

/**
 * Anvil DSL entry that adds a DatasheetReviewComponent configured by func.
 */
fun datasheetReviewComponent(func: DatasheetReviewComponent.() -> Unit) {
    DSL.v(DatasheetReviewComponent::class.java, highOrderComponent(func))
}
