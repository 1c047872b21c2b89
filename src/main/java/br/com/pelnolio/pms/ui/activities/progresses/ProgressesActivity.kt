/*
 * Lists the progresses of one request, whose id arrives in the intent under "request_id" and is
 * looked up in the global redukt state. onCreate runs before onStart, so the content fetch filters
 * by that id. Each resume then syncs progresses and their services and asks for a status update.
 * The body is a list container holding a progress feed, plus a button that starts a new progress
 * from a template. The action bar shows the request's subtitle and a search entry.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.ListContainer
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressFeedComponent
import br.com.pelnolio.pms.ui.components.requestSubtitle
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressesActivity : ReactiveActivity() {

    private var request: Request? = null
    /**
     * Stays null when the intent lacks "request_id"; content then uses 0 in its place.
     */
    private var requestId: Int? = null

    companion object {
        fun open(context: Context, request: Request) {
            val intent = Intent(context, ProgressesActivity::class.java)
            intent.putExtra("request_id", request.id)
            context.startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // requestId has already been read in onCreate by this point, but it can still be null when
        // the extra was missing.
        ActionCreator.instance.requestFetchContent(Filter("progresses", requestId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("request_id")) {
            requestId = intent.getIntExtra("request_id", 0)
        }
        // Null when no request with that id is in the state. In that case the subtitle receives
        // null fields and search does nothing.
        request = DpmsApplication.redukt.state.requests[requestId]
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.syncProgresses()
        ActionCreator.instance.syncProgressServices()
        ActionCreator.instance.requestSyncStatusUpdate()
    }


    override fun content() {
        val requestId = this.requestId ?: 0
        DSL.v(ListContainer::class.java) {
            val container = Anvil.currentView<ListContainer>()
            container.body {
                DSL.v(ProgressFeedComponent::class.java) {
                    val component: ProgressFeedComponent = Anvil.currentView()
                    DSL.id(12)
                    BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
                    component.activity(ProgressesActivity::class.java.simpleName)
                    component.requestId(requestId)
                }
            }

            container.newItemClick {
                // Passes the same defaulted id, so a missing extra starts template selection for
                // request 0.
                ProgressSelectTemplateActivity.open(this@ProgressesActivity, requestId)
            }
        }
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val view: TopActionBar = Anvil.currentView()
            view.title(getString(R.string.performance))
            view.subtitle(requestSubtitle(request?.id, request?.reason, request?.count, view.context))
            view.left(R.drawable.ic_arrow_back_24) {
                onBackPressed()
            }
            view.rightMenuItem(MenuItem(icon = R.drawable.ic_search_icon_24) {
                search()
            })
        }
    }

    fun search() {
        request?.let {
            SearchPerformanceActivity.open(this, it)
        }
    }
}
