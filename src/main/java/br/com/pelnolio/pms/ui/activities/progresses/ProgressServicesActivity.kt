/*
 * Shows the services of one progress whose id arrives in the intent under PARENT_ID. content draws
 * a full-screen feed only when that progress exists in the global redukt state, and hasChanged
 * limits re-rendering to changes in that progress's services. Each resume asks for a sync status
 * update.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.flexibleItem.ProgressServicesFeedView
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressServicesActivity : StateActivity() {

    private var progressId: Int? = null

    companion object {

        const val PARENT_ID = "parentId"

        fun open(context: Context, parentId: Int) {
            val intent = Intent(context, ProgressServicesActivity::class.java)
            intent.putExtra(PARENT_ID, parentId)
            context.startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun initialState() {
        progressId = intent.extras?.getInt(PARENT_ID, 0)
        // getInt falls back to 0 when the key is absent, so this finish runs only when the intent
        // carries no extras bundle at all.
        if (progressId == null) {
            finish()
        }
    }

    override fun content() {
        progressId?.let { parentId ->
            val progress = DpmsApplication.redukt.state.progresses[parentId]
            // With no progress stored under parentId nothing is drawn, not even the dark
            // background.
            progress?.let {
                DSL.backgroundColor(color(R.color.background_dark))
                DSL.v(ProgressServicesFeedView::class.java) {
                    val view: ProgressServicesFeedView = Anvil.currentView()
                    view.parentId(parentId)
                    BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
                    view.style(2)
                    view.searchableStyle(0)
                    // The create button is visible only while the progress is not in progress.
                    view.createButtonVisibility((progress.isInProgress(DpmsApplication.redukt.state).not()))
                    view.onClickLeftIcon {
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only the services of this progress are compared. If just a service of progress 7 changes
        // while this screen shows progress 3, both lists match and no render happens.
        val newProgressServices = newState.progressServices.values.filter { it.progressId == progressId }
        val oldProgressServices = oldState.progressServices.values.filter { it.progressId == progressId }
        return newProgressServices != oldProgressServices
    }

    override fun onChanged(state: AppState) {
        layout?.render()
    }
}
