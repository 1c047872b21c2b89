/*
 * Shows a read-only details screen for one Progress, looked up in the shared app state by the "id"
 * extra. initialState resolves the progress, populates it and requests a fetch for its scopeId.
 * buildActionBar and content render from that populated copy, and render nothing while it is
 * unset. hasChanged compares only this progress's entry between old and new state, and onChanged
 * re-populates from the new state.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressDetailsComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressDetailsActivity : StateActivity() {

  var progress: Progress? = null
  var alertDialog: AlertDialog? = null


  companion object {

    /**
     * The "parent" extra is added only when a non-null value is passed.
     */
    fun open(context: Context, id: Int, parent: String? = null) {
      val intent = Intent(context, ProgressDetailsActivity::class.java)
      intent.putExtra("id", id)
      parent?.run {
        intent.putExtra("parent", this)
      }
      context.startActivity(intent)
    }
  }

  override fun buildActionBar() {
    val progress = progress ?: return

    DSL.v(DetailActionBar::class.java) {
      Anvil.currentView<DetailActionBar>().run {
        title(getString(R.string.performance_details))
        activity(WeakReference(this@ProgressDetailsActivity))
        listActivityClass(ProgressesActivity::class.java)
        menuItems(PerformanceItemActions.buildItems(this@ProgressDetailsActivity, state, progress))
        flexible(progress)
        // The menu is hidden for a canceled progress.
        menuVisibility(!progress.isCanceled(state))
      }
    }
  }

  override fun initialState() {
    val progresses = state.progresses

    // If the extras are missing or the id is absent from state.progresses, the activity finishes
    // and returns before anything else runs. getInt falls back to 0 when the "id" extra is
    // missing.
    progress = intent.extras?.let { progresses[it.getInt("id", 0)] } ?: return finish()
    progress?.run {
      update(state, this)
      scopeId?.let {
        ActionCreator.getInstance().fetch(it)
      }
    }
  }

  override fun content() {
    val progress = progress ?: return

    DSL.v(ProgressDetailsComponent::class.java) {
      Anvil.currentView<ProgressDetailsComponent>().run {
        flexible(progress)
        activity(this@ProgressDetailsActivity)
      }
    }

  }

  /**
   * Only this progress's own entry is compared, so edits to other progresses don't trigger
   * onChanged.
   */
  override fun hasChanged(newState: AppState, oldState: AppState) =
    newState.progresses[progress?.id] != oldState.progresses[progress?.id]

  override fun onChanged(state: AppState) {
    state.progresses[progress?.id]?.let { update(state, it) }
  }

  override fun onBackPressed() {
    activity.finish()
  }

  /**
   * The populated copy is stored in place of the raw state entry, so the action bar and the
   * content both render the populated fields.
   */
  private fun update(state: AppState, progress: Progress) {
    this.progress = ProgressPopulator.populate(state, progress)
  }

}
