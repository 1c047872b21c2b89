/*
 * A drawer whose whole content area is a white scheduled-inspection feed filling the space under
 * the header.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.ui.components.inspections.inspectScheduledFeed
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class InspectionScheduleDrawer(context: Context) : ScheduleDrawer(context) {

    override fun renderContent() {
        inspectScheduledFeed {
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(Color.WHITE)
            renderIfChanged()
        }
    }
}

/**
 * DSL entry that creates this drawer as an Anvil view and applies func to it.
 */
fun inspectionScheduleDrawer(func: InspectionScheduleDrawer.() -> Unit) {
    v(InspectionScheduleDrawer::class.java, highOrderComponent(func))
}
