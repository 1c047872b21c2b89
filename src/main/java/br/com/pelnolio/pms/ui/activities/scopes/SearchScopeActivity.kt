/*
 * Searches the scopes of a single request. open puts the request id into the intent, onCreate
 * reads it back, and each query dispatches a "scopes" Search tied to that id. The same id goes to
 * SearchScopeFeed so it can show the request heading. The search is cleared on pause.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchScopeActivity : ParamsSearchableActivity() {

  /**
   * Set in onCreate from the intent; it stays null only before then.
   */
  private var requestId: Int? = null

  companion object {
    fun open(context: Context, request: Request) {
      val intent = Intent(context, SearchScopeActivity::class.java)
      intent.putExtra("request_id", request.id)

      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing extra yields 0 rather than null, so an activity started without open searches with
    // request id 0.
    requestId = intent.getIntExtra("request_id", 0)
  }

  override fun onChanged(state: AppState) { }

  override fun initialState() { }

  /**
   * Clears the search before super.onPause so results do not persist when the user leaves.
   */
  override fun onPause() {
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
            requestId = requestId,
            query = query,
            params = params
        )
    )
  }

  /**
   * The fixed template-title field comes first, followed by the scoping table's preview-on-mobile
   * columns.
   */
  override fun searchParams() = emptyList<SearchParam>()
      .plus(VisibleField(
          tableName = "scoping",
          fieldName = "eav_template_title",
          title = getString(R.string.template_title)
      ))
      .plus(DpmsApplication.redukt.state.getPreviewOnMobileColumns("scoping"))

  override fun renderList() {
    DSL.v(SearchScopeFeed::class.java) {
      val feed = Anvil.currentView<SearchScopeFeed>()
      BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)

      // Passes the id to the feed so it can look up the request heading.
      requestId?.let {
        feed.requestId(it)
      }
    }

  }

}
