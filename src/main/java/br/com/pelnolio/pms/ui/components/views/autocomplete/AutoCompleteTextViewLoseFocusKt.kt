/*
 * Anvil builder that adds an AutoCompleteTextViewLoseFocus view and applies func to it through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun autoCompleteTextViewLoseFocus(func: AutoCompleteTextViewLoseFocus.() -> Unit) {

    v(AutoCompleteTextViewLoseFocus::class.java, highOrderComponent(func))
}
