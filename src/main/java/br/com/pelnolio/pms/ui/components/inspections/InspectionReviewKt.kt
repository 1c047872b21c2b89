/*
 * Anvil DSL entry point that mounts an InspectionReview and runs the given configuration block on
 * it.
 */
@file:JvmName("InspectionReviewKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun inspectionReview(func: InspectionReview.() -> Unit) {
    DSL.v(InspectionReview::class.java, highOrderComponent(func))
}
