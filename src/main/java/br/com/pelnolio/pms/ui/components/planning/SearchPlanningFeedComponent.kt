/*
 * Shows planning search results as a feed of progress-service cards. When the app state's search
 * result changes, it keeps only services that have a start date, orders them by most recent
 * update, and hands the query, count and items to the inherited feed. Tapping a card opens the
 * service details screen with the planning flag set.
 */
package br.com.pelnolio.pms.ui.components.planning

import android.content.Context

import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.progressServiceCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

class SearchPlanningFeedComponent(context: Context) : SearchFeedComponent<ProgressService>(context) {
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.searchResult != oldState.searchResult
    }

    override fun onChanged(state: AppState) {
        // A null search result leaves list null, so the quantity becomes null and the feed gets an
        // empty list.
        val list = (state.searchResult as Map<Int, ProgressService>?)?.values
            ?.filter { it.startDate != null }
            ?.sortedByDescending { it.updatedAt }

        setQuery(state.search?.query)
        setQuantity(list?.size)
        setItems(list ?: emptyList())
    }

    override fun renderItem(item: ProgressService) {
        progressServiceCard {
            isPlanningModule(true)
            progressService(item)
            clickCard {
                PerformanceServiceDetailsActivity.open(context, item.id, true)
            }
        }
    }
}
