/*
 * Shows Request search results as a feed. It redraws only when the search result in the app state
 * changes. Each item becomes a RequestCard labelled with requestType(), and a tap is passed to
 * onItemClicked. Subclasses supply the label and the click handling.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class SearchRequestFeedComponent(context: Context) : SearchFeedComponent<Request>(context) {
    /**
     * The results are compared with equals, so a new but equal result does not cause a redraw.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.searchResult != oldState.searchResult
    }

    override fun renderItem(item: Request) {
        DSL.v(RequestCard::class.java) {
            (Anvil.currentView<View>() as RequestCard).apply {
                request(item)
                moduleName(requestType())
                clickCard {
                    onItemClicked(item)
                }
            }.view()
        }
    }

    abstract fun onItemClicked(request: Request)

    abstract fun requestType(): String
}
