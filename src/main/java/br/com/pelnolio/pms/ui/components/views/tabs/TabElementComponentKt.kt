/*
 * Mounts a TabElementComponent through Anvil's v(), wrapping the configuration block with
 * highOrderComponent.
 */
@file:JvmName("TabElementComponentKt")

package br.com.pelnolio.pms.ui.components.views.tabs

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun tabElementComponent(func: TabElementComponent.() -> Unit) {
    v(TabElementComponent::class.java, highOrderComponent(func))
}
