/*
 * Search feed that narrows the request search results to scope requests through the state and
 * shows the query and a count. Tapping a result opens the scopes screen and closes the current
 * activity.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.app.Activity
import android.content.Context
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.requests.SearchRequestFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class SearchRequestScopeFeedComponent(context: Context) : SearchRequestFeedComponent(context) {

    override fun onChanged(state: AppState) {
        // The search result is read as a map of requests, and a null result leaves the keys null.
        @Suppress("UNCHECKED_CAST")
        val keys = (state.searchResult as Map<Int, Request>?)?.values?.toList()
        val items = state.getRequestScopes(keys ?: emptyList())

        state.search?.query.let { setQuery(it) }
        // The quantity is null, not zero, when there is no search result.
        setQuantity(if (keys != null) items.size else null)

        setItems(items)
    }

    override fun onItemClicked(item: Request) {
        ScopesActivity.open(context, item)
        (context as? Activity)?.finish()
    }

    override fun requestType(): String {
        return "request_scope"
    }
}
