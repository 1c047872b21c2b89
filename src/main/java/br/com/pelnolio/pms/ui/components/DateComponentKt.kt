/*
 * Anvil DSL entry: mounts a DateComponent in the current layout and configures it with func,
 * wrapped by highOrderComponent.
 */
@file:JvmName("DateComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun dateComponent(noinline func: DateComponent.() -> Unit) {
  DSL.v(DateComponent::class.java, highOrderComponent(func))
}
