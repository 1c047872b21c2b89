/*
 * Anvil builder that adds a DropEmployeeField and applies func through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun dropEmployeeField(func: DropEmployeeField.() -> Unit) {

    v(DropEmployeeField::class.java, highOrderComponent(func))
}
