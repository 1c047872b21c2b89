/*
 * Mounts a FilterTabComponent through Anvil's v(), wrapping the configuration block with
 * highOrderComponent.
 */
@file:JvmName("FilterTabComponentKt")

package br.com.pelnolio.pms.ui.components.views.tabs

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun filterTabComponent(func: FilterTabComponent.() -> Unit) {
    v(FilterTabComponent::class.java, highOrderComponent(func))
}
