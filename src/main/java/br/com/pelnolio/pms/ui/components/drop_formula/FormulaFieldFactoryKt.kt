/*
 * Adds a `FormulaFieldFactory` view to the current Anvil layout and configures it with the given
 * block.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun formulaField(func: FormulaFieldFactory.() -> Unit) {
  DSL.v(FormulaFieldFactory::class.java, highOrderComponent(func))
}
