/*
 * Base feed that draws each request as a RequestCard and decides which state changes re-render the
 * list. Subclasses supply the click handler and the module name given to each card, and may
 * override the drawer icon and count visibility.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.v

abstract class RequestFeedComponent(context: Context): FeedComponent<Request>(context) {

    open var drawerIcon: Int = R.drawable.ic_keyboard_arrow_right_24px

    open var countVisibility: Boolean = true

    init {
        // Marks the feed refreshable whenever the inspects collection changes.
        hasRefreshableChanged { newState, oldState ->
            newState.inspects != oldState.inspects
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Besides the base checks, a change in scopes, requests or search results counts, and so
        // does the end of a sync, when isSync goes from true to false.
        return super.hasChanged(newState, oldState) ||
                newState.scopes != oldState.scopes ||
                newState.requests != oldState.requests ||
                newState.searchResult != oldState.searchResult ||
                oldState.isSync && !newState.isSync
    }

    override fun renderItem(item: Request) {
        v(RequestCard::class.java) {
            val card = Anvil.currentView<RequestCard>()
            card.request(item)
            card.moduleName(requestType())
            card.clickCard { onItemClicked(item) }
            card.isCountVisible(countVisibility)
            card.drawerIcon(drawerIcon)
            // The card is fully configured before view() is called.
            card.view()
        }
    }

    abstract fun onItemClicked(request: Request)

    abstract fun requestType(): String

}
