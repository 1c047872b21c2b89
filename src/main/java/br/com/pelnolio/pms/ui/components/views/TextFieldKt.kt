/*
 * Anvil DSL entry point that adds a TextField to the current render.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun textField(noinline func: TextField.() -> Unit) {
    v(TextField::class.java, highOrderComponent(func))
}
