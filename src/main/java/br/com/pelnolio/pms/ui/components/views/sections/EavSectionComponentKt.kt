/*
 * This Anvil DSL entry places an EavSectionComponent in the current layout, set up by func through
 * highOrderComponent.
 */
@file:JvmName("EavSectionComponentKt")

package br.com.pelnolio.pms.ui.components.views.sections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun eavSectionComponent(func: EavSectionComponent.() -> Unit) {
    DSL.v(EavSectionComponent::class.java, highOrderComponent(func))
}
