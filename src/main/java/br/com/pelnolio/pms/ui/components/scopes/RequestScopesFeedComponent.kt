/*
 * Shows the feed of scope requests. On each app-state change it reloads the list from the state,
 * sorts it and scrolls back to the top. Tapping a request opens the scopes screen for it.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.models.extensions.sortRequestFeed
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.requests.RequestFeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

import trikita.anvil.DSL

class RequestScopesFeedComponent(context: Context) : RequestFeedComponent(context) {

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        setItems(state.getRequestScopes().sortRequestFeed())
        // Jumps back to the top after every reload, whatever the user had scrolled to.
        scrollToTop()
    }

    override fun onItemClicked(request: Request) {
        ScopesActivity.open(context, request)
    }

    /**
     * A fixed key that tells this feed apart from other request feeds.
     */
    override fun requestType(): String {
        return "request_scope"
    }
}

/**
 * Lets Anvil layouts create this feed with a block that configures it.
 */
fun requestScopeFeedComponent(func: RequestScopesFeedComponent.() -> Unit) {
    DSL.v(RequestScopesFeedComponent::class.java, highOrderComponent(func))
}
