@file:JvmName("IncrementComponentKt")

package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * The lambda runs with IncrementComponent as receiver, to call its setters.
 */
fun incrementComponent(func: IncrementComponent.() -> Unit) {
    highOrderComponent(func)
}
