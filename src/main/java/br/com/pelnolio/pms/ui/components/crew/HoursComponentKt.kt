/*
 * Adds an HoursComponent to the current Anvil layout and configures it with func through
 * highOrderComponent.
 */
@file:JvmName("HoursComponentKt")

package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun hoursComponent(func: HoursComponent.() -> Unit) {
    DSL.v(HoursComponent::class.java, highOrderComponent(func))
}
