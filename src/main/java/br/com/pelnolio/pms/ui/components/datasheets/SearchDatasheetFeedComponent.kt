/*
 * Shows the current search result as a feed of datasheet cards, with the newest updatedAt first,
 * together with the query text and the result count. Only a changed searchResult triggers
 * onChanged. That method unpacks the result map, sorts its values, and pushes the query, quantity
 * and items to the base search feed. Tapping a card stores the datasheet in the app state if it is
 * missing there, then opens its details by id.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchDatasheetFeedComponent(context: Context) : SearchFeedComponent<Datasheet>(context) {

    /**
     * The base class check is not consulted here, so a changed search query with the same
     * searchResult leaves the feed as it is.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.searchResult != oldState.searchResult

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(state: AppState) {

        // searchResult is assumed to map ids to Datasheet. The cast is unchecked, so any other
        // value type would surface only when the elements are used. A null searchResult makes
        // result null.
        val result = state.searchResult
                ?.let { it as Map<Int, Datasheet> }
                ?.values
                ?.sortedByDescending(Datasheet::updatedAt)

        setQuery(state.search?.query)
        // With no search result, the quantity is null and the list is empty, not zero entries with
        // a count.
        setQuantity(result?.size)
        setItems(result ?: emptyList())

    }

    override fun renderItem(item: Datasheet) {

        DSL.v(DatasheetItemCard::class.java) {

            val component = Anvil.currentView<View>() as RelativeLayoutComponent

            (component as DatasheetItemCard).apply {

                BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)

                datasheet(item)

                clickCard {

                    // Datasheets known only from the search result are stored before opening
                    if (DpmsApplication.redukt.state.datasheets[item.id] == null) {
                        ActionCreator.instance.putRecord(item)
                    }

                    DatasheetDetailsActivity.open(context, item.id)

                }

            }

            component.view()

        }

    }

}
