@file:JvmName("CascadeServiceStepKt")

package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point; the lambda configures a CascadeServiceStep as its receiver.
 */
fun cascadeServiceStep(func: CascadeServiceStep.() -> Unit) {
    highOrderComponent(func)
}
