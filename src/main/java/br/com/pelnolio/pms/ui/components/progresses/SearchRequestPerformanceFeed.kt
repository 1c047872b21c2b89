/*
 * Request search feed for progress. The searched requests are turned into request progresses with
 * state.getRequestProgresses. A tap opens ProgressesActivity and then finishes the hosting
 * activity when the context is an Activity.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.app.Activity
import android.content.Context
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.requests.SearchRequestFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class SearchRequestPerformanceFeed(context: Context) : SearchRequestFeedComponent(context) {

    override fun onChanged(state: AppState) {
        // search results of this feed hold requests keyed by id
        @Suppress("UNCHECKED_CAST")
        val searchRequests = (state.searchResult as Map<Int, Request>?)?.values
            ?.toList()
        val requests = state.getRequestProgresses(searchRequests ?: emptyList())
        setQuery(state.search?.query)
        // Quantity is null when there is no search result; otherwise it is the size of the derived
        // list, not the raw hit count.
        setQuantity(searchRequests?.let { requests.size })
        setItems(requests)
    }

    override fun onItemClicked(request: Request) {
        ProgressesActivity.open(context, request)
        (context as? Activity)?.finish()
    }

    override fun requestType(): String = "request_progress"

}
