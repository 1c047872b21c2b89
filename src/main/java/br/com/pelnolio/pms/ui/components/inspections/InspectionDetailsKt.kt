@file:JvmName("InspectionDetailsKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

/**
 * Method that wraps [InspectionDetails] class to a lambda expression and display it.
 * */

fun inspectionDetails(func: InspectionDetails.() -> Unit) {
    // Adds an InspectionDetails view to the current Anvil render, configured by func.
    DSL.v(InspectionDetails::class.java, highOrderComponent(func))
}
