/*
 * Shows one progress as a detail screen rendered with Anvil. buildFlexible resolves the progress
 * by id from AppState and attaches its EAV template. initialState and fetchContent then request
 * the related scope and contract services. hasChanged decides when a new state redraws the screen.
 * buildActionBar puts the PerformanceItemActions menu on the action bar, and content draws the
 * item layout.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.FlexibleItemActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressItemLayout
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL

class PerformanceItemActivity: FlexibleItemActivity<Progress>() {

    override fun initialState() {
        super.initialState()
        // Loads the scope the shown item belongs to
        state.progresses[flexible?.id]?.scopeId?.let {
            ActionCreator.getInstance().fetch(it)
        }
    }

    override fun buildFlexible(state: AppState, flexibleId: Int): Progress? {
        // Returns null when the id is not in state. Otherwise copy leaves the stored progress
        // unchanged, and eavTemplate becomes null if its template id is not in state.
        return state.progresses[flexibleId]?.let { progress ->
            progress.copy(
                    eavTemplate = state.eavTemplates[progress.eavTemplateId]
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, not only on first creation.
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }

    override fun fetchContent(flexible: Progress) {
        ActionCreator.getInstance().fetchContractServices(flexible.getRelatedContractIds(state))
    }

    override fun buildActionBar() {
        // No action bar is drawn until the progress has been resolved.
        flexible?.let { progress ->
            DSL.v(DetailActionBar::class.java) {
                with(Anvil.currentView<DetailActionBar>()) {
                    title(getString(R.string.performance_item))
                    activity(WeakReference(this@PerformanceItemActivity))
                    listActivityClass(ProgressesActivity::class.java)
                    menuItems(PerformanceItemActions.buildItems(this@PerformanceItemActivity, this@PerformanceItemActivity.state, progress))
                    flexible(progress)
                    // A canceled progress hides the whole menu, overriding the visibility of each
                    // item.
                    menuVisibility(!progress.isCanceled(state))
                }
            }
        }

    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return flexible?.let {
            // Without a loaded flexible this returns false, so nothing redraws. Any change in the
            // shared history or service maps triggers a redraw, even one for another progress.
            newState.progresses[it.id] != oldState.progresses[it.id]
                    || newState.progressHistories != oldState.progressHistories
                    || newState.progressServices != oldState.progressServices
                    || newState.progressServiceHistories != oldState.progressServiceHistories
                    || super.hasChanged(newState, oldState)
        } ?: false
    }

    override fun content(flexible: Progress) {
        DSL.v(ProgressItemLayout::class.java) {
            with(Anvil.currentView<ProgressItemLayout>()) {
                flexible(flexible)
                // The discipline color is set only when a template is attached.
                flexible.eavTemplate?.let { template ->
                    disciplineColor(Colors.getDisciplineColor(state.disciplines[template.disciplineId]))
                }
                renderIfChanged()
            }

        }

    }

    companion object {
        fun open(context: Context, id: Int, flag: Int? = null) {
            val intent = Intent(context, PerformanceItemActivity::class.java)
            intent.putExtra("id", id)
            // A given flag replaces all intent flags instead of adding to them.
            flag?.let { intent.flags = it }
            context.startActivity(intent)
        }


    }
}
