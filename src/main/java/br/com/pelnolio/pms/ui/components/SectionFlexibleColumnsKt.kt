/*
 * Places a SectionFlexibleColumns in the current Anvil layout and configures it through func.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun sectionFlexibleColumns(func: SectionFlexibleColumns.() -> Unit) {
    DSL.v(SectionFlexibleColumns::class.java, highOrderComponent(func))
}
