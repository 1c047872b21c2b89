/*
 * Adds an InspectionSchedule to the current Anvil layout, configured by func through
 * highOrderComponent.
 */
@file:JvmName("InspectionScheduleKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun inspectionSchedule(
		func: InspectionSchedule.() -> Unit
) {
	DSL.v(InspectionSchedule::class.java, highOrderComponent(func))
}
