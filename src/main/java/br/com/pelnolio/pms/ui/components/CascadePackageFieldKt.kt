/*
 * Adds a CascadePackageField to the current Anvil layout, configured by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun cascadePackageField(func: CascadePackageField.() -> Unit) {
    DSL.v(CascadePackageField::class.java, highOrderComponent(func))
}
