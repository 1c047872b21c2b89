/*
 * Shows the schedule feed of requests with their progress. Its parent's checks, or a change in the
 * requests, progresses, schedule result or schedule filter slices of app state, lead to onChanged.
 * onChanged then replaces the items with state.getScheduleRequestProgresses(). Each item is drawn
 * as a RequestCard tied to that request and the Progress module, and tapping a card opens
 * ProgressesActivity for it.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressesByScheduleFeedComponent(context: Context) : FeedComponent<Request>(context) {

    /**
     * Any state slice that onChanged reads must be compared here, or its updates will not refresh
     * the feed.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState) ||
            newState.requests != oldState.requests ||
            newState.progresses != oldState.progresses ||
            newState.scheduleResult != oldState.scheduleResult ||
            newState.scheduleFilter != oldState.scheduleFilter
    }

    override fun onChanged(state: AppState) {
        // The parent's update runs before the items are replaced.
        super.onChanged(state)
        setItems(state.getScheduleRequestProgresses())
    }

    fun onItemClicked(request: Request) {
        ProgressesActivity.open(context, request)
    }

    override fun renderItem(item: Request) {
        DSL.v(RequestCard::class.java) {
            // configure the card, then let the component render its own content
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            val card = component as RequestCard
            card.request(item)
            // The card gets the Progress class's fully qualified name, not a display label.
            card.moduleName(Progress::class.java.name)
            card.clickCard { onItemClicked(item) }
            component.view()
        }
    }

}
