/*
 * Shows the details of one progress service, whose id comes from the Intent that launched the
 * screen, and keeps the action bar and content in step with the app state. initialState reads the
 * id and the planning flag and looks up the service. hasChanged decides whether a state update
 * matters, and onChanged then refreshes the cached service, requests fetches and re-renders. The
 * menu entries come from PerformanceServiceActions.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import java.lang.ref.WeakReference
import br.com.pelnolio.pms.ui.components.views.columns.v

class PerformanceServiceDetailsActivity : StateActivity() {

  var progressServiceId: Int? = null

  var progressService: ProgressService? = null

  private var planningModule: Boolean = false

  override fun initialState() {
    // A missing extra or bundle gives 0 rather than null, so progressServiceId is non-null after
    // this line.
    progressServiceId = intent.extras?.getInt("progressService_id", 0) ?: 0
    planningModule = intent.extras?.getBoolean("planningModule", false) ?: false
    // If no service exists for the id, the early return leaves progressService null, and
    // buildActionBar then draws no action bar.
    progressService = state.progressServices[progressServiceId ?: 0] ?: return
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Reacts to a change in this service's entry or in the entry of the progress it belongs to.
    // While progressService is null, the second lookup uses a null key.
    return oldState.progressServices[progressServiceId] != newState.progressServices[progressServiceId] ||
        newState.progresses[progressService?.progressId] != oldState.progresses[progressService?.progressId]
  }

  override fun onChanged(state: AppState) {
    // Runs before the early returns, so the menu is rebuilt even when the service or its progress
    // is missing from the new state.
    invalidateOptionsMenu()
    progressService = state.progressServices[progressServiceId ?: 0] ?: return
    val progress = state.progresses[progressService?.progressId ?: 0] ?: return
    // Requests the parent progress and, when it is present, its scope by id; the scope id is
    // converted with toInt before the fetch.
    progressService?.progressId?.let { ActionCreator.getInstance().fetch(it) }
    progress.scopeId?.toInt()?.let { ActionCreator.getInstance().fetch(it) }
    layout?.render()
  }

  override fun onResume() {
    super.onResume()
    ActionCreator.getInstance().requestSyncStatusUpdate()
  }

  override fun buildActionBar() {
    val cachedProgressService = progressService ?: return
    v<DetailActionBar> {
      title(getString(R.string.performance_service_details))
      activity(WeakReference(this@PerformanceServiceDetailsActivity))
      flexible(cachedProgressService)
      listActivityClass(PlanningAndPerformanceActivity::class.java)
      menuItems(PerformanceServiceActions.buildMenuItems(this@PerformanceServiceDetailsActivity, state, cachedProgressService, planningModule))
      // The menu is hidden for a canceled service, or for a done service when histories are not
      // allowed and planningModule is false. For example, a service that is done, has no histories
      // and has planningModule false gives isDoneVisible false, so menuVisibility is false.
      menuVisibility(!cachedProgressService.isCanceled(state) && this@PerformanceServiceDetailsActivity.isDoneVisible(cachedProgressService))
    }
  }

  override fun content() {
    val cachedProgressServiceId = progressServiceId ?: return
    performanceDetailsComponent {
      activity(this@PerformanceServiceDetailsActivity)
      editable(false)
      progressServiceId(cachedProgressServiceId)
      // Re-renders the whole layout when the drawer inside the details component is clicked.
      onClickDrawer {
        layout?.render()
      }
    }
  }

  private fun isDoneVisible(service: ProgressService): Boolean =
      !service.isDone(state) || service.canShowHistories(state) || planningModule

  companion object {
    fun open(context: Context,
             progressServiceId: Int,
             planningModule: Boolean = false) {
      val intent = Intent(context, PerformanceServiceDetailsActivity::class.java)
      intent.putExtra("progressService_id", progressServiceId)
      intent.putExtra("planningModule", planningModule)
      // REORDER_TO_FRONT brings an existing instance of this activity forward instead of stacking
      // a new one.
      intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      context.startActivity(intent)
    }
  }
}
