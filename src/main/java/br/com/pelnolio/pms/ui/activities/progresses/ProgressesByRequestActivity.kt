/*
 * Feed screen listing progresses grouped by request, filling the FeedActivity hooks for title,
 * subtitle, search and main content. Start fetches all progresses with no request filter, and each
 * resume syncs progresses and the status. The layout's tab opens the schedule view, and the
 * floating button starts template selection.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Intent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.progresses.ProgressesByRequestLayout
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressesByRequestActivity : FeedActivity() {


    /**
     * Starts template selection with no request id, unlike ProgressesActivity, which passes one.
     */
    override var onClickFloatingButton: () -> Unit = {
        startActivity(Intent(this, ProgressSelectTemplateActivity::class.java))
    }

    override fun title(): String = getString(R.string.request)

    override fun subtitle(): String = getString(R.string.performance)

    override fun search() {
        val intent = Intent(this, SearchRequestsPerformanceActivity::class.java)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        ActionCreator.instance.requestFetchContent(Filter("progresses"))
    }

    override fun onResume() {
        super.onResume()
        syncActions()
    }

    /**
     * Syncs progresses but not their services, unlike ProgressesActivity's resume.
     */
    fun syncActions() {
        ActionCreator.instance.syncProgresses()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun mainContent() {
        DSL.v(ProgressesByRequestLayout::class.java) {
            val view: ProgressesByRequestLayout = Anvil.currentView()
            view.activity(this@ProgressesByRequestActivity)
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            view.onTabClicked {
                openTab(ProgressesByRequestScheduleActivity::class.java)
            }
        }
    }
}
