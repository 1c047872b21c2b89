/*
 * Lets Anvil layouts declare a DropFormulaComponent, passing the configuration block through
 * highOrderComponent.
 */
@file:JvmName("DropFormulaComponentKt")

package br.com.pelnolio.pms.ui.components.drop_formula

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.v

fun dropFormula(func: DropFormulaComponent.() -> Unit) {
    v(DropFormulaComponent::class.java, highOrderComponent(func))
}
