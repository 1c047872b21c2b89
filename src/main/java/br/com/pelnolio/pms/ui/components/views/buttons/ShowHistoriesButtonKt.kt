/*
 * Gives the Anvil DSL a showHistoriesButton { } builder that mounts ShowHistoriesButton through
 * v() and wraps the setup lambda with highOrderComponent.
 */
@file:JvmName("ShowHistoriesButtonKt")

package br.com.pelnolio.pms.ui.components.views.buttons

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun showHistoriesButton(func: ShowHistoriesButton.() -> Unit) {
    v(ShowHistoriesButton::class.java,
            highOrderComponent(func))
}
