@file:JvmName("SectionFrameKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Lets Anvil DSL blocks declare a SectionFrame configured by func.
 */
fun section(func: SectionFrame.() -> Unit) {
  highOrderComponent(func)
}
