/*
 * Mounts a Gravatar in the current Anvil render, with func wrapped by highOrderLinearComponent.
 */
@file:JvmName("GravatarKt")

package br.com.pelnolio.pms.ui.components

import trikita.anvil.DSL
import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent

fun gravatar(func: Gravatar.() -> Unit) {
    DSL.v(Gravatar::class.java, highOrderLinearComponent(func))
}
