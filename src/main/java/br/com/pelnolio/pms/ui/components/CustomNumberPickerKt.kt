/*
 * Mounts a CustomNumberPicker in the current Anvil render and passes func wrapped by
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun customNumberPicker(func: CustomNumberPicker.() -> Unit) {
    DSL.v(CustomNumberPicker::class.java, highOrderComponent(func))
}
