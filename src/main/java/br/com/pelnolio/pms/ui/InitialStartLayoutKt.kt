/*
 * Gives the Anvil DSL a function that adds an InitialStartLayout through v, passing the block
 * wrapped by highOrderComponent.
 */
@file:JvmName("InitialStartLayoutKt")

package br.com.pelnolio.pms.ui

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun initialStartLayout(noinline func: InitialStartLayout.() -> Unit) {
    highOrderComponent(func).also {
        v(InitialStartLayout::class.java, it)
    }
}
