/*
 * Places an InspectionModule in the current Anvil layout, configured by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun inspectionModule(func: InspectionModule.() -> Unit) {
    v(InspectionModule::class.java, highOrderComponent(func))
}
