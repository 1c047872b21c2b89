/*
 * Search feed of progresses. It reacts only when searchResult changes, takes the map's values and
 * orders them with sortPerformanceFeed. It then sends the query, count and items to the search
 * feed. Each progress is drawn as a PerformanceCard, and a tap opens PerformanceItemActivity with
 * that progress id. The requestId given by the caller is used only to look up a heading in the
 * global store.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortPerformanceFeed
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.PerformanceCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import trikita.anvil.Anvil
import trikita.anvil.DSL

class SearchPerformanceFeed(context: Context) : SearchFeedComponent<Progress>(context) {

    /**
     * Stays null until requestId() is called.
     */
    private var requestId: Int? = null

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only searchResult is compared, so the query shown is refreshed only when the results
        // change too.
        return newState.searchResult != oldState.searchResult
    }

    /**
     * Reads the global store directly, not the state passed to onChanged.
     */
    override fun requestHeading(): String? = DpmsApplication.redukt.state.requests[requestId]?.heading()

    override fun onChanged(state: AppState) {
        // search results of this feed hold progresses keyed by id
        @Suppress("UNCHECKED_CAST")
        val progresses = (state.searchResult as Map<Int, Progress>?)?.values
            ?.sortPerformanceFeed()
            ?.toList()
        setQuery(state.search?.query)
        // With no search result, quantity is null while the items become an empty list.
        setQuantity(progresses?.size)
        setItems(progresses ?: emptyList())
    }

    fun requestId(requestId: Int) {
        this.requestId = requestId
    }

    override fun renderItem(item: Progress) {
        DSL.v(PerformanceCard::class.java) {
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            val card = component as PerformanceCard
            card.progress(item)
            card.clickCard {
                PerformanceItemActivity.open(card.context, item.id)
            }
            component.view()
        }
    }

}
