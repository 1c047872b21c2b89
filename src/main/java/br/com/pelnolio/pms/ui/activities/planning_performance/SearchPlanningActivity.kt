/*
 * Searches progress services. The search fields are a fixed template-title field followed by the
 * columns the state marks for mobile preview of `progress_service`. Each query is sent as a
 * `Search` action in planning mode, and `SearchPlanningFeedComponent` shows the results. The
 * search is cleared when the activity is destroyed.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.planning.SearchPlanningFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SearchPlanningActivity : ParamsSearchableActivity() {

    // Order matters: the template-title field always comes first, ahead of the configured preview
    // columns.
    override fun searchParams(): List<SearchParam> {
        return emptyList<SearchParam>()
            .plus(
                VisibleField(
                    flexibleField = false,
                    tableName = "progress_service",
                    fieldName = "eav_template_title",
                    title = getString(R.string.template_title)
                )
            )
            .plus(DpmsApplication.redukt.state.getPreviewOnMobileColumns("progress_service"))
    }

    // The query and the params, which may be null, are passed through unchanged.
    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        ActionCreator.instance.search(
            Search(
                name = "progress_services",
                query = query,
                params = params,
                searchMode = Search.SEARCH_MODE_PLANNING_HAS_RESULT
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on the first start.
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun onDestroy() {
        // Dispatched before `super.onDestroy()` so the results of this search are cleared when the
        // screen closes.
        ActionCreator.instance.clearSearch()
        super.onDestroy()
    }

    override fun renderList() {
        v(SearchPlanningFeedComponent::class.java) {
            size(MATCH, MATCH)
        }
    }

    // There is nothing to load from the intent.
    override fun initialState() = Unit

    override fun onChanged(state: AppState) = Unit

}
