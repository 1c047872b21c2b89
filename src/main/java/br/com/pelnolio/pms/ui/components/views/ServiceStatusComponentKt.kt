/*
 * Lets Anvil layouts declare a ServiceStatusComponent with serviceStatusComponent { }, passing
 * func through highOrderComponent into DSL.v.
 */
@file:JvmName("ServiceStatusComponentKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun serviceStatusComponent(noinline func: ServiceStatusComponent.() -> Unit) {
    DSL.v(ServiceStatusComponent::class.java, highOrderComponent(func))
}
