/*
 * DSL entry point that mounts a PackageBanner, configuring it with func through
 * highOrderComponent.
 */
@file:JvmName("PackageBannerKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun packageBanner(func: PackageBanner.() -> Unit){
    v(PackageBanner::class.java, highOrderComponent(func))
}
