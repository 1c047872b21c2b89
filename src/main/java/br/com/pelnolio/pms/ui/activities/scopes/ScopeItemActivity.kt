/*
 * Shows one scope on a detail screen. buildFlexible looks the scope up in AppState by id and
 * returns a copy carrying its EAV template and its estimate services. The action bar, content
 * layout and change check all work from that built scope. The action bar's edit menu depends on
 * the parent request's status. hasChanged decides when the screen refreshes, and fetchContent asks
 * for the contract services the scope refers to.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.view.View
import java.lang.ref.WeakReference

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.base.FlexibleItemActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.scopes.ScopeItemLayout

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeItemActivity : FlexibleItemActivity<Scope>() {

  companion object {
    /**
     * The scope id travels under the "id" extra key.
     */
    fun open(context: Context, id: Int) {
      val intent = Intent(context, ScopeItemActivity::class.java)
      intent.putExtra("id", id)
      context.startActivity(intent)
    }
  }

  override fun onResume() {
    super.onResume()
    ActionCreator.getInstance().requestSyncStatusUpdate()
  }

  /**
   * Returns null when no scope with this id is in state. The template lookup can also yield null,
   * which content() then handles by skipping the discipline colour.
   */
  override fun buildFlexible(state: AppState, flexibleId: Int): Scope? {
    return state.scopes.get(flexibleId)?.let { scope ->
      val eavTemplate = state.eavTemplates[scope.eavTemplateId]
      scope.copy(eavTemplate = eavTemplate, estimateServices = ScopePopulator.getEstimateServices(state, scope.id))
    }
  }

  override fun buildActionBar() {
    flexible?.let { flexible ->
      val request = state.requests[flexible.requestId]
      DSL.v(DetailActionBar::class.java, {
        val bar = Anvil.currentView<View>() as DetailActionBar
        bar.title(getString(R.string.scoping_item))
        bar.activity(WeakReference(this@ScopeItemActivity))
        bar.flexible(flexible)
        bar.listActivityClass(ScopesActivity::class.java)
        // The edit menu is only shown while the request is still in scoping
        val requestStatusId = request?.requestStatusId
        bar.menuVisibility(requestStatusId == RequestStatus.getStatus(state, "in_scoping")?.id)
        bar.edit { ScopeEditActivity.open(activity, it) }
      })
    }
  }

  override fun content(flexible: Scope) {
    // The state is read from the application store rather than from the activity's own state
    // property.
    val state = DpmsApplication.getRedukt().state
    DSL.v(ScopeItemLayout::class.java, {
      val layout = Anvil.currentView<View>() as ScopeItemLayout
      layout.flexible(flexible)
      val eavTemplate = flexible.eavTemplate
      // Without a template no discipline colour is set on the layout.
      if (eavTemplate != null) {
        layout.disciplineColor(Colors.getDisciplineColor(state.disciplines[eavTemplate.disciplineId]))
      }
      layout.renderIfChanged()
    })
  }

  /**
   * False while no scope is loaded. A change to this scope's entry returns true without consulting
   * the base class check.
   */
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    return flexible?.let { flexible ->
      val id = flexible.id
      newState.scopes[id] != oldState.scopes[id] || super.hasChanged(newState, oldState)
    } ?: false
  }

  override fun fetchContent(flexible: Scope) {
    val state = DpmsApplication.getRedukt().state
    // Only the contract ids related to this scope, as resolved against the current state, are
    // fetched.
    ActionCreator.getInstance().fetchContractServices(flexible.getRelatedContractIds(state))
  }
}
