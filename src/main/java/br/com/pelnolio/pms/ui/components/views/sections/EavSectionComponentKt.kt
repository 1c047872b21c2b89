@file:JvmName("EavSectionComponentKt")

package br.com.pelnolio.pms.ui.components.views.sections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point; hands the configuration block to highOrderComponent.
 */
fun eavSectionComponent(func: EavSectionComponent.() -> Unit) {
    highOrderComponent(func)
}
