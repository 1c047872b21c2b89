/*
 * Shows the scope schedule screen as a feed whose main content is a ScopeScheduleLayout, and
 * refreshes scope data and sync status on every resume through the shared ActionCreator. The
 * layout reports a chosen date range and responsible back through filterCallback, which becomes
 * one of two schedule filter actions. Each action carries the schedule type read from the global
 * redukt state and the "scopes" name. The floating button opens template selection, search opens
 * the request search, and the tab opens the backlog.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.scopes.ScopeScheduleLayout
import br.com.pelnolio.pms.ui.extensions.toDate
import com.pelnolio.pms.sync.models.payloads.Period
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import java.util.Date
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopesScheduleActivity : FeedActivity() {

  override var onClickFloatingButton: () -> Unit = {
    startActivity(Intent(this, ScopeSelectTemplateActivity::class.java))
  }

  override fun title(): String = getString(R.string.request)

  override fun subtitle(): String? = getString(R.string.scoping)

  override fun search() {
    val intent = Intent(this, SearchRequestsScopeActivity::class.java)
    startActivity(intent)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every return to the screen, not only the first, so the schedule reflects data
    // changed elsewhere.
    ActionCreator.instance.syncScopes()
    ActionCreator.instance.requestSyncStatusUpdate()
  }

  /**
   * Builds the filter action from the layout's choice; any id other than the sentinel is sent as a
   * single responsible in a ScheduleFilter.
   */
  fun filterByScheduleAction(
      startDate: Date,
      endDate: Date,
      responsibleId: Int
  ) {
    // -2 selects all responsibles
    if (responsibleId == -2) {
      ActionCreator.instance.filterByScheduleAllResponsibles(
          ScheduleAllResponsiblesFilter(
              Period(startDate, endDate),
              DpmsApplication.redukt.state.scopeScheduleType(),
              "scopes"
          ))
    } else {
      ActionCreator.instance.filterBySchedule(
          ScheduleFilter(
              responsibleId,
              Period(startDate, endDate),
              DpmsApplication.redukt.state.scopeScheduleType(),
              "scopes"
          ))
    }
  }

  override fun mainContent() {
    DSL.v(ScopeScheduleLayout::class.java) {
      val scheduleLayout = Anvil.currentView<ScopeScheduleLayout>()

      scheduleLayout.activity(this@ScopesScheduleActivity)

      DSL.focusableInTouchMode(true)

      scheduleLayout.onTabClicked {
        openTab(ScopesBacklogActivity::class.java)
      }

      // A null responsibleId makes the callback do nothing, so no filter action is dispatched
      // until a responsible is chosen.
      scheduleLayout.filterCallback { startDate, endDate, responsibleId ->
        responsibleId?.let {
          filterByScheduleAction(
              startDate.toDate(),
              endDate.toDate(),
              it)
        }
      }

      // Flips the action bars' visibility, then re-renders the whole layout so the change shows;
      // if layout is null, nothing is redrawn.
      scheduleLayout.onClickDrawer {
        actionBarsVisibility = !actionBarsVisibility
        layout?.render()
      }

      scheduleLayout.renderIfChanged()
    }
  }

  override fun hasTab(): Boolean = true

}
