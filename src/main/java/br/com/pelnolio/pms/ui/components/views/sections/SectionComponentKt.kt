/*
 * Mounts a SectionComponent through Anvil's v(), passing the configuration block through
 * highOrderComponent.
 */
@file:JvmName("SectionComponentKt")

package br.com.pelnolio.pms.ui.components.views.sections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun sectionComponent(func: SectionComponent.() -> Unit) {
    v(SectionComponent::class.java, highOrderComponent(func))
}
