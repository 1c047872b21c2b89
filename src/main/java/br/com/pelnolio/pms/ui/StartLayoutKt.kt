/*
 * Gives the Anvil DSL a function that adds a StartLayout through v, passing the block wrapped by
 * highOrderComponent.
 */
@file:JvmName("StartLayoutKt")

package br.com.pelnolio.pms.ui

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun startLayout(noinline func: StartLayout.() -> Unit) {
    highOrderComponent(func).also {
        v(StartLayout::class.java, it)
    }
}
