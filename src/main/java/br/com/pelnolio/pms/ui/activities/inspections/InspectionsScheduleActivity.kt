/*
 * Shows the inspection schedule layout and wires its callbacks: tab clicks switch to the backlog
 * screen, filter selections become a schedule filter action sent through the shared ActionCreator,
 * and drawer clicks toggle the action bars.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.inspections.InspectScheduleLayout
import br.com.pelnolio.pms.ui.extensions.toDate

import com.pelnolio.pms.sync.models.payloads.Period
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter

import java.util.Date

import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionsScheduleActivity : BaseInspectionsActivity() {
    fun filterByScheduleAction(startDate: Date, endDate: Date, responsibleId: Int) {
        ActionCreator.instance.filterInspectBySchedule(
                ScheduleFilter(responsibleId, Period(startDate, endDate), "inspections", "inspections"))
    }

    override fun mainContent() {
        DSL.v(InspectScheduleLayout::class.java) {
            val scheduleLayout = Anvil.currentView<InspectScheduleLayout>()
            scheduleLayout.activity(this@InspectionsScheduleActivity)
            DSL.focusableInTouchMode(true)
            scheduleLayout.onTabClicked {
                openTab(InspectionsBacklogActivity::class.java)
            }
            // When the layout reports a null responsible id, no action is dispatched; otherwise
            // start and end are converted with toDate first.
            scheduleLayout.filterCallback { startDate, endDate, responsibleId ->
                responsibleId?.let { nonNullType ->
                    filterByScheduleAction(startDate.toDate(), endDate.toDate(), nonNullType)
                }
            }
            scheduleLayout.onClickDrawer {
                // Flipping the flag alone changes nothing on screen, so the layout is re-rendered
                // to update the bars; if layout is null, the re-render is skipped.
                actionBarsVisibility = !actionBarsVisibility
                layout?.render()
            }
            scheduleLayout.renderIfChanged()
        }
    }
}
