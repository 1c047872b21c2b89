/*
 * Shows the request backlog as a feed screen. Each time the activity starts it asks the shared
 * action creator to fetch requests. It then builds a top bar titled with the request string, with
 * no divider, and fills the main area with a backlog layout that matches its parent in both
 * directions.
 */
package br.com.pelnolio.pms.ui.activities.requests

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.requests.RequestBacklogLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class RequestsBacklogActivity : FeedActivity() {

    override fun title(): String = getString(R.string.request)

    /**
     * onStart runs every time the screen becomes visible again, so requests are fetched again on
     * each return and not only on first creation.
     */
    override fun onStart() {
        super.onStart()
        ActionCreator.instance.fetchRequests()
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar = Anvil.currentView<TopActionBar>()
            bar.dividerVisibility(false)
            bar.title(title())
            BaseDSL.visibility(actionBarsVisibility)
        }
    }

    override fun mainContent() {
        DSL.v(RequestBacklogLayout::class.java) {
            val layout = Anvil.currentView<RequestBacklogLayout>()
            layout.activity(this@RequestsBacklogActivity)
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
        }
    }

    override fun search() {}
}
