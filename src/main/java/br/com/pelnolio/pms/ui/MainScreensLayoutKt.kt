/*
 * Gives the Anvil DSL a function that adds a MainScreensLayout through v, passing the block
 * wrapped by highOrderComponent.
 */
@file:JvmName("MainScreensLayoutKt")

package br.com.pelnolio.pms.ui

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun mainScreensLayout(noinline func: MainScreensLayout.() -> Unit) {
    highOrderComponent(func).also {
        v(MainScreensLayout::class.java, it)
    }
}
