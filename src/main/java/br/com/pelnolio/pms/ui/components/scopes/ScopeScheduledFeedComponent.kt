/*
 * Shows scheduled scope requests as request cards. The list reloads when the parent feed reports a
 * change or when requests, scopes, the schedule result or the schedule filter differ between
 * states. Tapping a card opens the scopes screen for that request.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.cards.requestCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope

class ScopeScheduledFeedComponent(context: Context) : FeedComponent<Request>(context) {

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState)
                || newState.requests != oldState.requests
                || newState.scopes != oldState.scopes
                || newState.scheduleResult != oldState.scheduleResult
                || newState.scheduleFilter != oldState.scheduleFilter
    }

    fun onItemClicked(request: Request) {
        ScopesActivity.open(context, request)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // Each detected change replaces the whole item list from the state.
        setItems(state.getScheduleRequestScopes())
    }

    override fun renderItem(item: Request) {
        requestCard {
            request(item)
            // Sets the card's module name to the Scope class's fully qualified name.
            moduleName(Scope::class.java.name)
            clickCard {
                onItemClicked(item)
            }
        }
    }
}
