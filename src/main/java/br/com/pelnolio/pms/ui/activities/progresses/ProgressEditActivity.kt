/*
 * Edits one Progress from the app state, either an existing one or one just created from a
 * template. initialState requests scoping titles and looks up the progress by "id", finishing when
 * it is absent. It then fetches the scope, records the "parent" extra and the raw entry, populates
 * the progress and asks for formula recalculation. Changes to this progress, to progressServices
 * or to its scope entry re-populate it. As FlexibleActions it supplies name, appState and the
 * progress, and handles confirmSave and undoChanges. Back press calls save(this) when
 * savingRequired() is true.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.containers.BasicContainer
import br.com.pelnolio.pms.ui.components.progresses.ProgressEditDetailComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressEditActivity : StateActivity(), FlexibleActions {

  var progress: Progress? = null

  /**
   * This is the raw state entry captured before population, and reset() restores from it.
   */
  private var initialProgress: Progress? = null

  var parentName: String? = null


  companion object {
    fun open(context: Context, id: Int, parent: String? = null) {
      val intent = Intent(context, ProgressEditActivity::class.java)
      intent.putExtra("id", id)
      parent?.run {
        intent.putExtra("parent", parent)
      }
      context.startActivity(intent)
    }
  }

  override fun initialState() {
    ActionCreator.getInstance().requestTitlesForScoping()
    val progresses = state.progresses

    // If the extras are missing or the id has no entry, the activity finishes and returns. getInt
    // defaults to 0 when the "id" extra is missing.
    progress = intent.extras?.let { progresses[it.getInt("id", 0)] } ?: return finish()
    progress?.run {
      scopeId?.let {
        ActionCreator.getInstance().fetch(it)
      }
      parentName = intent.extras?.getString("parent")
      // It is assigned before update(), so it keeps the unpopulated entry rather than the
      // populated copy.
      initialProgress = this
      update(state, this)
      ActionCreator.getInstance().recalculateFormulas(this)
    }
  }

  override fun content() {
    val progress = progress ?: return

    DSL.v(BasicContainer::class.java) {
      Anvil.currentView<BasicContainer>().body {
        DSL.v(ProgressEditDetailComponent::class.java) {
          Anvil.currentView<ProgressEditDetailComponent>().run {
            editable(true)
            flexible(progress)
            activity(this@ProgressEditActivity)
            flexibleName(context.getString(R.string.performance))
            additionalSteps(1)
          }
        }
      }
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState) =
    progress?.run {
      // The scopes map is looked up with the progress id.
      newState.progresses[this.id] != oldState.progresses[this.id] ||
        newState.progressServices != oldState.progressServices ||
        newState.scopes[this.id] != oldState.scopes[this.id]
    } ?: false


  override fun onChanged(state: AppState) {
    // When progress is null, this looks up id 0.
    state.progresses[progress?.id ?: 0]?.let { update(state, it) }
  }

  override fun onBackPressed() {
    if (savingRequired()) {
      save(this)
    } else {
      activity.finish()
    }
  }

  private fun update(state: AppState, progress: Progress) {
    this.progress = ProgressPopulator.populate(state, progress)
  }

  override val name get() = getString(R.string.performance)

  override val appState get() = DpmsApplication.redukt.state

  override val flexible get() = progress

  override fun confirmSave() {
    progress?.run {
      ActionCreator.getInstance().confirm(this)
    }

    // After confirming, a progress that came from the template picker goes on to
    // CreateCompleteActivity.
    if (isNewlyCreated()) {
      CreateCompleteActivity.open(this)
    }
  }

  override fun undoChanges() {
    // Undo deletes a newly created progress, and resets an existing one to initialProgress.
    if (isNewlyCreated()) {
      delete()
    } else {
      reset()
    }
  }

  /**
   * This is true only when the "parent" extra equals the picker's simple class name, which
   * ProgressSelectTemplateActivity.goToEditScreen passes.
   */
  private fun isNewlyCreated() =
    parentName == ProgressSelectTemplateActivity::class.java.simpleName

  private fun reset() {
    initialProgress?.run {
      ActionCreator.getInstance().resetProgress(this)
    }
  }

  private fun delete() {
    progress?.run {
      ActionCreator.getInstance().delete(this)
    }
  }

  /**
   * A non-zero requestId means no fields are required. When it is null or 0, the dpmsid label is
   * returned as the one required field.
   */
  override fun requiredFields() =
      if (progress?.requestId != null && progress?.requestId != 0) {
        ArrayList<String>()
      } else {
        mutableListOf(getString(R.string.dpmsid))
      }

}
