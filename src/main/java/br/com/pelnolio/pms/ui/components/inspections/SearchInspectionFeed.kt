/*
 * Shows search results as inspection cards. It reacts only when searchResult changes, takes that
 * map's Inspect values and sorts them by updatedAt, newest first. It then passes the query, the
 * count and the items to SearchFeedComponent. Tapping a card opens that inspection's details
 * screen.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.InspectCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import trikita.anvil.Anvil
import trikita.anvil.DSL

class SearchInspectionFeed(context: Context) : SearchFeedComponent<Inspect>(context) {
	override fun hasChanged(newState: AppState, oldState: AppState) =
			newState.searchResult != oldState.searchResult

	override fun onChanged(state: AppState) {
		val result = state.searchResult
				?.let { it as Map<Int, Inspect> }
				?.values
				?.sortedByDescending { it.updatedAt }

		setQuery(state.search?.query)
		// When searchResult is null, the quantity is null but the item list is empty rather than
		// null.
		setQuantity(result?.size)

		setItems(result ?: emptyList())
	}

	override fun renderItem(item: Inspect) {
		DSL.v(InspectCard::class.java) {
			val card: InspectCard = Anvil.currentView()

			card.inspect(item)
			card.clickCard {
				InspectionDetailsActivity.open(card.context, item.id)
			}

			card.view()
		}
	}
}
