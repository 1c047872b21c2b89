/*
 * Anvil DSL helper that adds a DatasheetTemplatesFeedComponent, configured by the receiver lambda
 * wrapped through highOrderComponent.
 */
@file:JvmName("DatasheetTemplatesFeedComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun datasheetTemplatesFeedComponent(noinline func: DatasheetTemplatesFeedComponent.() -> Unit) {
    DSL.v(DatasheetTemplatesFeedComponent::class.java, highOrderComponent(func))
}
