/*
 * Searches the progresses of a single request. The request id comes from the intent extra that
 * open sets. It is fixed in onCreate and then limits both the query sent to the action creator and
 * the feed that renders the results. The search options are a template-title field followed by the
 * progress columns marked for mobile preview.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.os.Bundle

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.progresses.SearchPerformanceFeed

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchPerformanceActivity : ParamsSearchableActivity() {

    private var requestId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntExtra falls back to 0 when the extra is missing, so after onCreate the field is
        // never null and an intent without "request_id" searches with id 0.
        requestId = intent.getIntExtra("request_id", 0)
    }

    /**
     * The template-title field always comes first, and the preview columns taken from state are
     * added after it in their given order.
     */
    override fun searchParams(): List<SearchParam> {
        return listOf(
            VisibleField(0, 0, "performance", "eav_template_title", false, title = getString(R.string.template_title))
        ) +
            DpmsApplication.redukt.state.getPreviewOnMobileColumns("progress")
    }

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        ActionCreator.instance.search(Search("progresses", query, requestId = requestId, params = params))
    }

    /**
     * The search results are cleared before the base class pauses, so a later search screen does
     * not show old results.
     */
    override fun onPause() {
        ActionCreator.instance.clearSearch()
        super.onPause()
    }

    override fun renderList() {
        DSL.v(SearchPerformanceFeed::class.java) {
            val feed = Anvil.currentView() as SearchPerformanceFeed
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            requestId?.let { feed.requestId(it) }
        }
    }

    override fun onChanged(state: AppState) {

    }

    override fun initialState() {

    }

    companion object {
        /**
         * This is the intended way to open the screen, because it sets the "request_id" extra that
         * onCreate reads.
         */
        fun open(context: Context, request: Request) {
            val intent = Intent(context, SearchPerformanceActivity::class.java)
            intent.putExtra("request_id", request.id)
            context.startActivity(intent)
        }
    }
}
