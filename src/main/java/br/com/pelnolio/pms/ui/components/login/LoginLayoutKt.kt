/*
 * Adds a LoginLayout to Anvil's DSL tree, configuring it with func through highOrderComponent.
 */
@file:JvmName("LoginLayoutKt")

package br.com.pelnolio.pms.ui.components.login

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun loginLayout(func: LoginLayout.() -> Unit) {
    DSL.v(LoginLayout::class.java, highOrderComponent(func))
}
