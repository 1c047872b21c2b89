/*
 * Shows the requests' performance schedule as a tab and turns the layout's filter choices into
 * schedule filter actions. On each resume it asks the action creator to sync progresses and then
 * to update the sync status. mainContent builds a ProgressScheduleLayout that feeds picked dates
 * and a responsible back into filterByScheduleAction. That method reads the current schedule type
 * from the shared redukt state, so the filter always uses the type in effect when it is applied.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Intent

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.progresses.ProgressScheduleLayout
import br.com.pelnolio.pms.ui.extensions.toDate

import com.pelnolio.pms.sync.models.payloads.Period
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter

import java.util.Date

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressesByRequestScheduleActivity : FeedActivity() {

    override fun hasTab(): Boolean = true
    override var onClickFloatingButton: () -> Unit = {
        startActivity(Intent(this, ProgressSelectTemplateActivity::class.java))
    }

    override fun title(): String {
        return getString(R.string.request)
    }

    override fun subtitle(): String {
        return getString(R.string.performance)
    }

    override fun search() {
        startActivity(Intent(this, SearchRequestsPerformanceActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // The sync runs on every resume, not only on the first start, so coming back to this
        // screen triggers it again.
        ActionCreator.instance.syncProgresses()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    /**
     * Both branches build the same period and use the same "progresses" scope and schedule type.
     * Only the responsible part differs: -2 picks the all-responsibles filter with no id, and any
     * other id (for example 7) goes into a ScheduleFilter for that one responsible.
     */
    fun filterByScheduleAction(startDate: Date, endDate: Date, responsibleId: Int) {
        // A responsible id of -2 stands for all responsibles
        if (responsibleId == -2) {
            ActionCreator.instance.filterByScheduleAllResponsibles(ScheduleAllResponsiblesFilter(
                    Period(startDate, endDate),
                    DpmsApplication.redukt.state.progressScheduleType(),
                    "progresses"))
        } else {
            ActionCreator.instance.filterBySchedule(ScheduleFilter(
                    responsibleId,
                    Period(startDate, endDate),
                    DpmsApplication.redukt.state.progressScheduleType(),
                    "progresses"
            ))
        }
    }

    override fun mainContent() {
        val currentActivity = this
        DSL.v(ProgressScheduleLayout::class.java) {
            val scheduleLayout = Anvil.currentView() as ProgressScheduleLayout
            scheduleLayout.activity(currentActivity)
            DSL.focusableInTouchMode(true)
            scheduleLayout.onTabClicked {
                openTab(ProgressesByRequestActivity::class.java)
            }
            // When the layout reports a null responsible, no filter action is sent at all.
            scheduleLayout.filterCallback { startDate, endDate, responsibleId ->
                responsibleId?.let { responsibleId ->
                    filterByScheduleAction(startDate.toDate(), endDate.toDate(), responsibleId)
                }
            }
            scheduleLayout.onClickDrawer {
                // The visibility flag alone does not change the screen; the render call after it
                // makes the layout draw the new state.
                actionBarsVisibility = !actionBarsVisibility
                layout?.render()
            }
            scheduleLayout.renderIfChanged()
        }
    }
}
