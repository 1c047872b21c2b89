/*
 * Search screen for inspections: the base searchable activity supplies the query and the chosen
 * parameters, this class turns them into a search action, and it renders the results feed at full
 * size.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.inspections.SearchInspectionFeed

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchInspectionActivity() : ParamsSearchableActivity() {
    /**
     * The offered parameters are the state's visible fields followed by the preview-on-mobile
     * columns for inspection, both read from the app state at call time.
     */
    override fun searchParams(): List<SearchParam> =
            listOf<SearchParam>() +
                DpmsApplication.redukt.state.visibleFields.values.toList() +
                DpmsApplication.redukt.state.getPreviewOnMobileColumns("inspection")

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        ActionCreator.instance.search(Search("inspections", query, 0, params = params))
    }

    /**
     * State changes trigger no work on this screen.
     */
    override fun onChanged(state: AppState) { }

    override fun onPause() {
        // Search results are cleared every time the screen pauses, before the base class handles
        // the pause.
        ActionCreator.instance.clearSearch()
        super.onPause()
    }

    override fun renderList() {
        DSL.v(SearchInspectionFeed::class.java) {
            with(Anvil.currentView<SearchInspectionFeed>()) {
                BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            }
        }
    }

    override fun initialState() = Unit
}
