/*
 * Shows the estimate services under one parent id as a sorted feed of clickable cards. Each card
 * opens the details screen for its service. State changes are compared per parent, then re-read
 * and sorted before they are fed to the list.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.content.Context

import br.com.pelnolio.pms.models.extensions.sortServiceFeed
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.estimates.EstimateServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.estimateServiceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

class EstimateServicesFeedComponent(context: Context) : FeedComponent<EstimateService>(context) {

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Besides the base check, the feed also updates when this parent's service map differs
        // between states. A null parentId compares the services under id 0 instead.
        return super.hasChanged(newState, oldState) ||
                ScopePopulator.getEstimateServices(newState, parentId ?: 0) !=
                ScopePopulator.getEstimateServices(oldState, parentId ?: 0)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // With no parentId set, no services are fed from this state.
        parentId?.let { parentId ->
            val feedItems = ScopePopulator
                    .getEstimateServices(state, parentId)
                    .values
                    .sortServiceFeed() as List<EstimateService>

            feedItems(feedItems)
        }
    }

    /**
     * Items passed in directly get the same sort as those read from the state, so both paths show
     * one order.
     */
    override fun updateItems(services: List<EstimateService>) {
        setItems(services.sortServiceFeed() as List<EstimateService>)
    }

    override fun renderItem(item: EstimateService) {
        estimateServiceCard {
            estimateService(item)
            clickCard {
                EstimateServiceDetailsActivity.open(context, item.id)
            }
            render()
        }
    }
}
