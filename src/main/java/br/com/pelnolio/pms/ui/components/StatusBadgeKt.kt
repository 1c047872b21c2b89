@file:JvmName("StatusBadgeKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Anvil DSL entry point. func configures the badge through highOrderComponent.
 */
fun statusBadge(func: StatusBadge.() -> Unit) {
  highOrderComponent(func)
}
