/*
 * Adds a CascadeServiceStep view to the current Anvil layout and configures it through a receiver
 * lambda.
 */
@file:JvmName("CascadeServiceStepKt")

package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun cascadeServiceStep(func: CascadeServiceStep.() -> Unit) {
    // The lambda is passed through highOrderComponent before reaching Anvil's view builder.
    DSL.v(CascadeServiceStep::class.java, highOrderComponent(func))
}
