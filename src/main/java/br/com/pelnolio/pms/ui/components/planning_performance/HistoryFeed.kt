/*
 * Shows the histories of one BaseProgress as a feed of HistoryCard views, leaving out entries
 * marked pendingDestroy and ordering them with sortHistoryFeed. baseProgress, activity and unit
 * are set from outside, and each render hands the last two to every card. On every app state
 * change that hasChanged accepts, onChanged refreshes the draft history and then replaces the item
 * list.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.View
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortHistoryFeed
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.History

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class HistoryFeed(context: Context): FeedComponent<History>(context) {

    private var baseProgress: BaseProgress? = null

    private var unit: String? = null

    private var draftHistory: History? = null

    private var activity: StateActivity? = null

    /**
     * Also refreshes when a sync finishes (isSync goes from true to false), even if the history
     * lists compare equal.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState) ||
               (baseProgress?.histories(newState) != baseProgress?.histories(oldState)) ||
                (oldState.isSync && !newState.isSync)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        this.update(state)
        // Until baseProgress is set, the feed shows an empty list.
        setItems(this.baseProgress?.histories(state)?.filter { !it.pendingDestroy }?.sortHistoryFeed()?.toList() ?: emptyList())
    }

    /**
     * Each call recomputes draftHistory and renders again, so onChanged renders before setItems
     * runs.
     */
    private fun update(state: AppState) = setState {
        this.draftHistory = this.baseProgress?.getDraftHistory(state)
    }

    fun activity(activity: StateActivity) {
        this.activity = activity
    }

    // Applies the change, then re-renders the component
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    fun baseProgress(baseProgress: BaseProgress) {
        // Comparison uses equals, so passing an equal progress again neither re-renders nor
        // re-reads unit.
        if (this.baseProgress == baseProgress) {
            return
        }
        setState {
            this.baseProgress = baseProgress
            // unit is read from the global store only here, so later state changes do not update
            // it.
            unit = baseProgress.unit(DpmsApplication.redukt.state)
        }
    }

    override fun renderItem(item: History) {
        DSL.v(HistoryCard::class.java) {
            // The current Anvil view is cast to LinearLayoutComponent and then to HistoryCard.
            // Activity and unit are applied only when they are non-null.
            val component = Anvil.currentView<View>() as LinearLayoutComponent
            val card = component as HistoryCard
            activity?.let { card.activity(it) }
            card.history(item)
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            unit?.let { card.unit(it) }
            component.view()
        }
    }
}
