/*
 * Anvil DSL entry that declares a StatusBadge configured by the given lambda.
 */
@file:JvmName("StatusBadgeKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun statusBadge(func: StatusBadge.() -> Unit) {
  DSL.v(StatusBadge::class.java, highOrderComponent(func))
}
