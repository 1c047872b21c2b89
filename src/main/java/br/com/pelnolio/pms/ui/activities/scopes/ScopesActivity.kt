/*
 * Shows the scopes of a single request. open() puts the request id into the intent, onCreate reads
 * it back and looks the request up in the application state, and content() and buildActionBar()
 * draw the scope feed, the add button, the subtitle and the search icon for that request. onStart
 * asks for scope content filtered by the id, and each onResume starts syncing of scopes, estimate
 * services and sync status.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.listContainer
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.topActionBar
import br.com.pelnolio.pms.ui.components.requestSubtitle
import br.com.pelnolio.pms.ui.components.scopes.scopeFeedComponent

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.batch.Filter

import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.id

class ScopesActivity : ReactiveActivity() {
    companion object {
        /**
         * Created once when the companion loads and shared by every instance, so the feed view
         * keeps the same id across renders.
         */
        val scopeFeedComponentId = View.generateViewId()

        fun open(context: Context, request: Request) {
            val intent = Intent(context, ScopesActivity::class.java).apply {
                // The "request_id" key must match the one onCreate checks, or the screen opens
                // with no request.
                putExtra("request_id", request.id)
            }

            context.startActivity(intent)
        }
    }

    private var request: Request? = null
    private var requestId: Int? = null


    override fun onStart() {
        super.onStart()
        ActionCreator.instance.requestFetchContent(Filter("scopes", requestId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, requestId stays null; if the extra is present but is not an int,
        // getIntExtra returns the default 0.
        if(intent.hasExtra("request_id")) {
            requestId = intent.getIntExtra("request_id", 0)
        }

        // Looked up only once, at creation; a null or unknown id leaves request null, which hands
        // nulls to the subtitle and makes search do nothing.
        request = DpmsApplication.redukt.state.requests[requestId]
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.syncScopes()
        ActionCreator.instance.syncEstimateServices()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun content() {
        // A null id becomes 0, so the feed and the template screen both still receive an int.
        val i = requestId ?: 0
        listContainer {
            body {
                scopeFeedComponent {
                    id(scopeFeedComponentId)
                    size(MATCH, MATCH)
                    requestId(i)
                }
            }

            newItemClick {
                ScopeSelectTemplateActivity.open(this@ScopesActivity, i)
            }

            // The add button is hidden while the request is in performance
            fabVisibility(request?.requestStatusId != RequestStatus.getStatus(state, "in_performance")?.id)

        }
    }

    fun search() {
        // Opens search only once the request has been found; otherwise the tap is ignored.
        request?.let { SearchScopeActivity.open(this, it) }
    }

    override fun buildActionBar() {
        topActionBar {
            title(getString(R.string.scoping))
            subtitle(requestSubtitle(request?.id, request?.reason, request?.count, context))

            left(R.drawable.ic_arrow_back_24) { onBackPressed() }

            rightMenuItem(MenuItem(icon = R.drawable.ic_search_icon_24) {
                search()
            })
        }
    }
}
