/*
 * Feed of ProgressService cards for the progress named by parentId. hasChanged fires on a base
 * change, a change in the filtered services, or a flip of the sync flag. onChanged refreshes the
 * cached flag, re-renders, then sorts the filtered services and hands them to the feed. Card
 * clicks read the cached flag to decide whether to open the details screen.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortServiceFeed
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.ProgressServiceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressServicesFeedComponent(context: Context) :
    FeedComponent<ProgressService>(context) {

    /**
     * Local copy of state.isSync. It is set in initialState and updated in onChanged, and card
     * click handlers read it.
     */
    private var isSync = false
    var dialog: AlertDialog? = null

    override fun initialState() {
        super.initialState()
        isSync = DpmsApplication.redukt.state.isSync
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // With no parentId, both sides filter with id 0, so this comparison still runs.
        return super.hasChanged(newState, oldState)
                || newState.getFilteredProgressServices(parentId ?: 0) != oldState.getFilteredProgressServices(parentId ?: 0)
                || oldState.isSync != newState.isSync
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // Without a parentId the method stops after the base handler, so neither the sync flag nor
        // the feed items are updated.
        val progressId = parentId ?: return
        isSync = isSync.change(state.isSync)
        renderIfChanged()
        // The result of sortServiceFeed is cast to List<ProgressService> without a check.
        val modifiedList = state.getFilteredProgressServices(progressId).sortServiceFeed() as List<ProgressService>
        feedItems(modifiedList)
    }

    override fun renderItem(item: ProgressService) {
        DSL.v(ProgressServiceCard::class.java) {
            val card = Anvil.currentView<View>() as ProgressServiceCard
            with(card) {
                progressService(item)
                clickCard {
                    // A created item opens only while isSync is false. For example, isCreated true
                    // and isSync true means the click does nothing. An item that is not created
                    // always opens.
                    if (!item.isCreated() || !isSync)
                        PerformanceServiceDetailsActivity.open(context, item.id)
                }
                view()
            }
        }
    }

}

fun progressServicesFeedComponent(func: ProgressServicesFeedComponent.() -> Unit) {
    DSL.v(ProgressServicesFeedComponent::class.java, highOrderComponent(func))
}
