/*
 * Adds a SiblingBadge to the current Anvil layout, with func wrapped by highOrderComponent.
 */
@file:JvmName("SiblingBadgeKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun siblingBadge(
    func: SiblingBadge.() -> Unit
) {
    DSL.v(SiblingBadge::class.java, highOrderComponent(func))
}
