/*
 * Fills a FeedComponent list with planning-module cards for progress services. onChanged takes the
 * state's filtered progress services, keeps those that have a start date, sorts them with
 * sortPlanningFeed and passes them to setItems. renderItem draws each service as a
 * ProgressServiceCard, and clicking a card opens the details activity in planning mode. Items of
 * any other type render nothing.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import br.com.pelnolio.pms.models.extensions.sortPlanningFeed
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.ProgressServiceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PlanningAndPerformanceFeedComponent(context: Context) : FeedComponent<Any>(context) {

    override fun renderItem(item: Any) {
        when (item) {
            is ProgressService -> {
                v(ProgressServiceCard::class.java) {
                    val component = Anvil.currentView<RelativeLayoutComponent>()
                    val card = component as ProgressServiceCard
                    card.isPlanningModule(true)
                    card.progressService(item)
                    card.clickCard {
                        PerformanceServiceDetailsActivity.open(
                                context = card.context,
                                progressServiceId = item.id,
                                planningModule = true
                        )
                    }
                    // The card's view is called directly after its planning flag, service and
                    // click handler are set, so it draws with those values.
                    component.view()
                }
            }
            else -> {}
        }
    }


    // Besides the base check, the list refreshes when progressServices differ or when a sync has
    // just finished, meaning isSync went from true to false.
    override fun hasChanged(newState: AppState, oldState: AppState) = (
            super.hasChanged(newState, oldState)
                    || newState.progressServices != oldState.progressServices
                    || (oldState.isSync && !newState.isSync)
            )

    override fun onChanged(state: AppState) {
        super.onChanged(state)

        setItems(createList(state.getFilteredProgressServices()))
    }

    // Services without a startDate are dropped before sorting.
    private fun createList(it: List<ProgressService>): List<ProgressService> = ArrayList<ProgressService>()
            .plus(it.filter { it.startDate != null })
            .sortPlanningFeed()
            .toList()
}
