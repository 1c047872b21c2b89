/*
 * Anvil DSL entry point that mounts a LoginComponent configured by the given receiver block.
 */
@file:JvmName("LoginComponentKt")

package br.com.pelnolio.pms.ui.components.login

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun loginComponent(func: LoginComponent.() -> Unit) {
    DSL.v(LoginComponent::class.java, highOrderComponent(func))
}
