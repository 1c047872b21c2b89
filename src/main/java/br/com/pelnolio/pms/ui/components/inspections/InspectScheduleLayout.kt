/*
 * Renders the schedule screen for inspections. The employee list is the store's responsibles for
 * inspection, sorted by name. The feed area is an InspectionScheduleDrawer that shows the
 * inherited date range and the selected responsible.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.drawer.InspectionScheduleDrawer
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class InspectScheduleLayout(context: Context) : ScheduleLayout(context) {

    override fun buildEmployees() = DpmsApplication.redukt.state.responsiblesForInspection().sortedBy { it.name }.toMutableList()

    override fun renderFeed() {
        val state = DpmsApplication.redukt.state
        v(InspectionScheduleDrawer::class.java) {
            val drawer = Anvil.currentView<InspectionScheduleDrawer>()
            size(MATCH_PARENT, MATCH_PARENT)
            drawer.dates(startDate, endDate)
            val employee = state.employees[responsibleId]
            // If responsibleId matches no employee, the drawer shows the localized "all" label
            // instead of a title.
            drawer.responsible(employee?.title ?: drawer.context.getString(R.string.all))
            drawer.onClickDrawer {
                // The inherited expansion flag is flipped before the optional onClickDrawer
                // listener runs, so the listener reads the updated value.
                isDrawerExpanded = !isDrawerExpanded
                onClickDrawer?.invoke()
            }
            drawer.renderIfChanged()
        }
    }

}
