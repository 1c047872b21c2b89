/*
 * Searches requests from the scoping area. Each query becomes a "scopes" Search in
 * request-has-result mode, limited to the "confirmed" and "in_scoping" status ids from the current
 * state. The search is cleared when the screen pauses, and SearchRequestScopeFeedComponent renders
 * the results.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.scopes.SearchRequestScopeFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchRequestsScopeActivity : ParamsSearchableActivity() {

	override fun onChanged(state: AppState) { }

	override fun initialState() { }

	override fun onPause() {
		// Clears the search before the base pause runs, so a stale result does not carry over to
		// the next search screen.
		ActionCreator.instance.clearSearch()

		super.onPause()
	}

	override fun onQuery(
			query: String,
			params: Map<SearchParam, String>?
	) {
		ActionCreator.instance.search(
				Search(
						name = "scopes",
						query = query,
						params = params,
						searchMode = Search.SEARCH_MODE_REQUEST_HAS_RESULT,
						statusIds = statuses
				)
		)
	}

	/**
	 * Offers the visible fields plus the request table's preview-on-mobile columns as search
	 * parameters.
	 */
	override fun searchParams() = emptyList<SearchParam>()
			.plus(DpmsApplication.redukt.state.visibleFields.values.toList())
			.plus(DpmsApplication.redukt.state.getPreviewOnMobileColumns("request"))

	/**
	 * Returns both ids only when both statuses exist in state; if either is missing, it returns an
	 * empty list, so no partial status pair is sent.
	 */
	private val statuses: List<Int>
		get() {
			val status = RequestStatus.getStatus(state, "confirmed")?.id
			val status2 = RequestStatus.getStatus(state, "in_scoping")?.id

			return if (status != null && status2 != null) listOf(status, status2) else emptyList()
		}

	override fun renderList() {
		DSL.v(SearchRequestScopeFeedComponent::class.java) {
			BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)
		}
	}

}
