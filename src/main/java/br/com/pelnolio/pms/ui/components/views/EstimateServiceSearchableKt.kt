/*
 * Inline DSL call that mounts an EstimateServiceSearchable through Anvil's v(). func is marked
 * noinline because it is handed on as a value to highOrderComponent.
 */
@file:JvmName("EstimateServiceSearchableKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun estimateServiceSearchable(noinline func: (EstimateServiceSearchable.() -> Unit)) {
    v(EstimateServiceSearchable::class.java, highOrderComponent(func))
}
