/*
 * Searches requests that have performance results and shows them in a
 * SearchRequestPerformanceFeed. The options offered combine every visible field in state with the
 * request columns marked for mobile preview. Each query runs in request-has-result mode and is
 * limited to the planning and performance status ids.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.progresses.SearchRequestPerformanceFeed

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchRequestsPerformanceActivity : ParamsSearchableActivity() {

    override fun searchParams(): List<SearchParam> {
        return DpmsApplication.redukt.state.visibleFields.values.toList() +
                DpmsApplication.redukt.state.getPreviewOnMobileColumns("request")
    }

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        ActionCreator.instance.search(Search("progresses", query, searchMode = Search.SEARCH_MODE_REQUEST_HAS_RESULT, statusIds = getStatuses(), params = params))
    }

    override fun onPause() {
        ActionCreator.instance.clearSearch()
        super.onPause()
    }

    /**
     * Returns both ids only when both statuses are found. If either one is missing, for example
     * when "in_performance" is absent, the result is empty even though the planning id exists.
     */
    private fun getStatuses(): List<Int> {
        val planningId = RequestStatus.getStatus(state, "in_planning")?.id ?: return listOf()
        val performanceId = RequestStatus.getStatus(state, "in_performance")?.id ?: return listOf()

        return listOf(planningId, performanceId)
    }

    override fun renderList() {
        DSL.v(SearchRequestPerformanceFeed::class.java) {
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
        }
    }

    override fun onChanged(state: AppState) {

    }

    override fun initialState() {

    }
}
