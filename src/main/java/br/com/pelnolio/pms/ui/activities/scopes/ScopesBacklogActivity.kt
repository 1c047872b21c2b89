/*
 * Shows a scoping backlog screen inside the frame that FeedActivity provides, and fills its main
 * area with a scope backlog layout. onStart fetches scope content with no request filter. Each
 * onResume starts scope, scoping-title and sync-status updates. The floating button, search and
 * tab each open a different scope screen.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.scopes.scopeBacklogLayout

import com.pelnolio.pms.sync.models.batch.Filter

import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size

class ScopesBacklogActivity : FeedActivity() {
    /**
     * Starts template selection with a plain intent that has no extras, whereas ScopesActivity
     * passes a request id.
     */
    override var onClickFloatingButton: () -> Unit = {
        Intent(this, ScopeSelectTemplateActivity::class.java).let { startActivity(it) }
    }

    override fun title(): String = getString(R.string.request)

    override fun subtitle(): String = getString(R.string.scoping)

    override fun search() {
        val intent = Intent(this, SearchRequestsScopeActivity::class.java)
        startActivity(intent)
    }


    override fun onStart() {
        super.onStart()
        // The filter gets only the "scopes" type and no request id, unlike the per-request filter
        // in ScopesActivity.
        ActionCreator.instance.requestFetchContent(Filter("scopes"))
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.syncScopes()
        ActionCreator.instance.requestTitlesForScoping()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun mainContent() {
        scopeBacklogLayout {
            activity(this@ScopesBacklogActivity)
            size(MATCH, MATCH)
            // Opens the schedule view through the base class's openTab.
            onTabClicked { this@ScopesBacklogActivity.openTab(ScopesScheduleActivity::class.java) }
        }
    }
}
