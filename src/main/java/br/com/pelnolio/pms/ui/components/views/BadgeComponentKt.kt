/*
 * Anvil entry point: adds a BadgeComponent configured by func through highOrderLinearComponent.
 */
@file:JvmName("BadgeComponentKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent
import trikita.anvil.DSL

fun badgeComponent(func: BadgeComponent.() -> Unit) {
    DSL.v(BadgeComponent::class.java, highOrderLinearComponent(func))
}
