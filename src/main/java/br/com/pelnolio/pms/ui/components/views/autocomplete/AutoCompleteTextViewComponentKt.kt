/*
 * Anvil builder that adds an AutoCompleteTextViewComponent and applies func to it through
 * highOrderFrameComponent.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import br.com.pelnolio.pms.ui.components.views.columns.highOrderFrameComponent
import trikita.anvil.DSL.*

fun autoCompleteTextViewComponent(func: AutoCompleteTextViewComponent.() -> Unit) {

    v(AutoCompleteTextViewComponent::class.java, highOrderFrameComponent(func))
}
