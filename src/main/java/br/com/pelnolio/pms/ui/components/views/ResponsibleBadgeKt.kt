/*
 * Lets a layout add a ResponsibleBadge configured by the given receiver block.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun responsibleBadge(func: ResponsibleBadge.() -> Unit) {
  DSL.v(ResponsibleBadge::class.java, highOrderComponent(func))
}
