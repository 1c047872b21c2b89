/*
 * Shows a feed of scope cards for one request id and refreshes it from app state changes.
 * hasChanged decides whether a new state is relevant. onChanged then reads the scopes for the
 * stored requestId, sorts them, replaces the list and scrolls to the top. requestId must be set
 * before a state change arrives, or scopes are read with the default 0.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.models.extensions.sortScopeFeed
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.components.cards.ScopeCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeFeedComponent(context: Context) : FeedComponent<Scope>(context) {
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // True when the base check fires, when scopes, requests or search results differ, or when
        // isSync goes from true to false, meaning a sync just ended.
        return (super.hasChanged(newState, oldState)
                || newState.scopes != oldState.scopes
                || newState.requests != oldState.requests
                || newState.searchResult != oldState.searchResult
                || (oldState.isSync && !newState.isSync))
    }

    private var requestId: Int = 0

    init {
        hasRefreshableChanged { newState, oldState -> newState.scopes != oldState.scopes }
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // The whole list is replaced on every accepted change, so the view jumps back to the top
        // afterwards.
        setItems(state.getScopes(requestId).sortScopeFeed().toList())
        scrollToTop()
    }

    fun requestId(requestId: Int) {
        this.requestId = requestId
    }

    override fun renderItem(item: Scope) {
        DSL.v(ScopeCard::class.java) {
            val card = Anvil.currentView<View>() as ScopeCard
            card.scope(item)
            // A tap opens the detail screen for this card's scope id.
            card.clickCard { ScopeItemActivity.open(card.context, item.id) }
            card.view()
        }
    }
}

/**
 * Adds this feed to the current Anvil view tree, and func configures it (for example, setting
 * requestId).
 */
fun scopeFeedComponent(func: ScopeFeedComponent.() -> Unit) {
    DSL.v(ScopeFeedComponent::class.java, highOrderComponent(func))
}
