/*
 * Anvil DSL entry point that mounts an InspectionModuleField and applies the given configuration
 * block to it.
 */
@file:JvmName("InspectionModuleFieldKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun inspectionModuleField(func: InspectionModuleField.() -> Unit) {
    DSL.v(InspectionModuleField::class.java, highOrderComponent(func))
}
