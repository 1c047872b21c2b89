/*
 * Mounts a ListContainer in the current Anvil render, with func wrapped by highOrderComponent.
 */
@file:JvmName("ListContainerKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun listContainer(func: ListContainer.() -> Unit) {
    DSL.v(ListContainer::class.java, highOrderComponent(func))
}
