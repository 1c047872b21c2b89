/*
 * Mounts a HeaderBanner in the current Anvil render, with func wrapped by highOrderComponent.
 */
@file:JvmName("HeaderBannerKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun headerBanner(func: HeaderBanner.() -> Unit) {
    DSL.v(HeaderBanner::class.java, highOrderComponent(func))
}
