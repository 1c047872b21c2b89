/*
 * Lets Anvil layouts declare a SelectTemplateLayout view and configure it through a receiver
 * lambda.
 */
package br.com.pelnolio.pms.ui.components.templates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun selectTemplateLayout(func: SelectTemplateLayout.() -> Unit) {
    DSL.v(SelectTemplateLayout::class.java, highOrderComponent(func))
}
