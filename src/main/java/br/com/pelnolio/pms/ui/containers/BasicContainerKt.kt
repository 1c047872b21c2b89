/*
 * Passes a BasicContainer configuration block, with the container as receiver, to v.
 */
@file:JvmName("BasicContainerKt")

package br.com.pelnolio.pms.ui.containers

import br.com.pelnolio.pms.ui.components.views.columns.v

fun basicContainer(func: BasicContainer.() -> Unit) {
    v<BasicContainer>(func)
}
