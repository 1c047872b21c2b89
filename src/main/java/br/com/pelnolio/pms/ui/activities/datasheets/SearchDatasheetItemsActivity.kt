/*
 * Shows a datasheet search screen limited to one EAV template. open puts the template id in the
 * intent, and initialState reads it back. searchParams offers only the preview columns of that
 * template, and onQuery dispatches a datasheets search that carries the template id and the chosen
 * parameters. SearchDatasheetFeedComponent draws the results, and the search state is cleared when
 * the screen is destroyed.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.datasheets.SearchDatasheetFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.v

class SearchDatasheetItemsActivity : ParamsSearchableActivity() {
    /**
     * Stays null when the intent has no extras, and then searchParams returns an empty list.
     */
    var eavTemplateId: Int? = null

    override fun searchParams(): List<SearchParam> = DpmsApplication.redukt.state.getPreviewOnMobileColumns("datasheet")
            .filter { eavTemplateId != null && (it as EavColumn).eavTemplateId == eavTemplateId }

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        ActionCreator.instance.search(Search("datasheets", query,
                eavTemplateId = eavTemplateId, params = params))
    }

    override fun onDestroy() {
        // Clears the search that onQuery started before the activity is torn down.
        ActionCreator.instance.clearSearch()
        super.onDestroy()
    }

    override fun onChanged(state: AppState) {}

    companion object {
        fun open(context: Context, eavTemplateId: Int) {
            with (Intent(context, SearchDatasheetItemsActivity::class.java)) {
                putExtra("eavTemplateId", eavTemplateId)
                context.startActivity(this)
            }
        }
    }

    override fun initialState() {
        eavTemplateId = intent.extras?.getInt("eavTemplateId", 0)
    }

    override fun renderList() {
        v(SearchDatasheetFeedComponent::class.java) {
            size(MATCH, MATCH)
        }
    }
}
