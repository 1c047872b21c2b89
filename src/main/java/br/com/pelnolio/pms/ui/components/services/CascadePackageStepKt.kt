/*
 * Mounts a CascadePackageStep in the Anvil tree, configuring it with the caller's block through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun cascadePackageStep(func: CascadePackageStep.() -> Unit) {
    DSL.v(CascadePackageStep::class.java, highOrderComponent(func))
}
