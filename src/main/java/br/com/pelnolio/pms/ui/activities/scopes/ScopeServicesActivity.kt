/*
 * Lists the estimate services of one scope in a full-screen searchable view. The scope id comes
 * from the PARENT_ID intent extra in initialState. content() renders nothing until that id is set,
 * and filters the state's estimate services through ScopePopulator. hasChanged compares only the
 * services belonging to this scope between the old and new state, and onChanged re-renders the
 * layout when they differ. Each resume triggers an estimate-service sync and a sync-status update.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.views.EstimateServiceSearchable

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScopeServicesActivity : StateActivity() {

  companion object {

    const val PARENT_ID = "parentId"

    fun open(context: Context, parentId: Int) {
      val intent = Intent(context, ScopeServicesActivity::class.java)
      intent.putExtra(PARENT_ID, parentId)
      context.startActivity(intent)
    }
  }

  /**
   * Stays null when launched without the extra, in which case content() draws nothing and
   * hasChanged is always false.
   */
  private var scopeId: Int? = null

  override fun onResume() {
    super.onResume()
    ActionCreator.getInstance().syncEstimateServices()
    ActionCreator.getInstance().requestSyncStatusUpdate()
  }

  override fun initialState() {
    if (intent.hasExtra(PARENT_ID)) {
      // The default of 0 is never used, because the extra's presence was checked just above.
      scopeId = intent.getIntExtra(PARENT_ID, 0)
    }
  }

  override fun content() {
    scopeId?.let { scopeId ->
      DSL.backgroundColor(Color.BLACK)
      DSL.v(EstimateServiceSearchable::class.java, {
        val searchable = Anvil.currentView<View>() as EstimateServiceSearchable
        BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
        searchable.parentId(scopeId)
        run {
          val estimateServices = ScopePopulator.getEstimateServices(state, scopeId)
          // Only the map's values are passed, so the keys are dropped.
          searchable.items(estimateServices.map { it.value }.toList())
        }
        searchable.activity(this@ScopeServicesActivity)
        searchable.title(searchable.title)
        searchable.topBarStyle(1)
        searchable.style(2)
        searchable.actionBarLeftIconDrawable(R.drawable.ic_arrow_downward_white)
        searchable.bottomButtonDrawable(R.drawable.ic_add_circle_feed)
        searchable.clickableBottomButton(true)
        searchable.bottomBarStyle(BottomActionBarComponent.FLOATING_BAR_STYLE)
      })
    }
  }

  /**
   * Both states are filtered by the same scope id before comparing.
   */
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
      scopeId?.let { scopeId ->
        val newServices = newState.estimateServices.values.filter { it.scopeId == scopeId }
        val oldServices = oldState.estimateServices.values.filter { it.scopeId == scopeId }

        // List equality is order-sensitive, so the same services in a different iteration order
        // count as a change.
        newServices != oldServices
      } ?: false

  override fun onChanged(state: AppState) {
    // Nothing is rendered while layout is null.
    layout?.render()
  }
}
