/*
 * Lets Anvil layouts declare a SelectableTemplateBadges grid and configure it through a receiver
 * lambda.
 */
package br.com.pelnolio.pms.ui.components.templates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun selectableTemplateBadges(func: SelectableTemplateBadges.() -> Unit) {
    DSL.v(SelectableTemplateBadges::class.java, highOrderComponent(func))
}
