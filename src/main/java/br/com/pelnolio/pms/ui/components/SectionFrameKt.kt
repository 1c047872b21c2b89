/*
 * Anvil DSL entry point that mounts a SectionFrame configured by the given block.
 */
@file:JvmName("SectionFrameKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun section(func: SectionFrame.() -> Unit) {
  DSL.v(SectionFrame::class.java, highOrderComponent(func))
}
