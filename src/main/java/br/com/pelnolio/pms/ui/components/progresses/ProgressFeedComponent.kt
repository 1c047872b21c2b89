/*
 * Shows a feed of Progress entries for one request, each drawn as a PerformanceCard that opens
 * PerformanceItemActivity with the entry's id when clicked. The list is rebuilt from AppState when
 * requestId() supplies an id and again on each onChanged, which reuses the last stored id. Items
 * pass through sortPerformanceFeed before setItems hands the list to the base feed.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortPerformanceFeed
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.PerformanceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressFeedComponent(context: Context) : FeedComponent<Progress>(context) {
    private var activity: String? = null
    /**
     * Stays 0 until requestId() or onChanged stores an id; onChanged always reloads with this
     * value.
     */
    private var requestId: Int = 0

    init {
        // Registers a check that is true when any of the four progress-related collections differs
        // between the new state s1 and the old state s0.
        hasRefreshableChanged { s1, s0 ->
            s1.progresses != s0.progresses
                    || s1.progressHistories != s0.progressHistories
                    || s1.progressServices != s0.progressServices
                    || s1.progressServiceHistories != s0.progressServiceHistories
        }
    }

    /**
     * Besides the base check, this also reacts to changes in visible fields, requests and search
     * results, and to a sync finishing (isSync going from true to false).
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = super.hasChanged(newState, oldState)
            || newState.progresses != oldState.progresses
            || newState.progressHistories != oldState.progressHistories
            || newState.visibleFields != oldState.visibleFields
            || newState.requests != oldState.requests
            || newState.searchResult != oldState.searchResult
            ||
            (newState.progressServices != oldState.progressServices)
            || (newState.progressServiceHistories != oldState.progressServiceHistories)
            || ((oldState.isSync && !newState.isSync))


    override fun onChanged(state: AppState) {
        super.onChanged(state)
        updateItems(state, requestId)
    }

    fun activity(activity: String) {
        this.activity = activity
    }

    /**
     * Reads the global store state at once rather than waiting for a change, so the feed fills as
     * soon as the id is set.
     */
    fun requestId(requestId: Int) {
        val state = DpmsApplication.redukt.state
        updateItems(state, requestId)
    }

    private fun updateItems(state: AppState, requestId: Int) {
        // The id is stored first so that later onChanged calls reload the same request.
        this.requestId = requestId
        val progresses = state.getProgresses(requestId).sortPerformanceFeed()

        setItems(progresses.toList())
    }

    override fun renderItem(item: Progress) {
        DSL.v(PerformanceCard::class.java) {
            // Both casts name the same object, the PerformanceCard being built by the DSL.v call
            // above.
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            val card = component as PerformanceCard

            card.progress(item)

            card.clickCard {
                PerformanceItemActivity.open(card.context, item.id)
            }

            // Renders the card's own content only after its progress and click handler are set.
            component.view()
        }
    }

}
