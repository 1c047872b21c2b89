/*
 * Shows a read-only view of one estimate service, found by the "id" extra and populated once in
 * onCreate. buildActionBar sets up a DetailActionBar whose edit callback opens
 * EstimateServiceActivity for the chosen id. That bar's menu is shown only while the owning
 * request is in the "in_scoping" status, and content renders EstimateServiceDetails for the same
 * populated service.
 */
package br.com.pelnolio.pms.ui.activities.estimates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetails
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.RequestStatus
import java.lang.ref.WeakReference
import br.com.pelnolio.pms.ui.components.views.columns.v

class EstimateServiceDetailsActivity : ReactiveActivity() {
    var estimateService: EstimateService? = null

    override fun buildActionBar() {
        estimateService?.let { flexible ->
            val request = state.requests[flexible.getRequestId(state)]

            v<DetailActionBar> {
                title(getString(R.string.scope_service_details))
                activity(WeakReference(this@EstimateServiceDetailsActivity))
                flexible(flexible)
                listActivityClass(ScopeItemActivity::class.java)
                // Compares the request's status id with the id of the status looked up by the key
                // "in_scoping"; either side is null when its lookup fails.
                menuVisibility(request?.requestStatusId == RequestStatus.getStatus(state, "in_scoping")?.id)
                edit { estimateServiceId ->
                    EstimateServiceActivity.open(activity, estimateServiceId)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val estimateServices = this.state.estimateServices

        val extras = intent.extras

        // Uses the same key and default of 0 as EstimateServiceActivity; an unknown id ends the
        // screen.
        val es = estimateServices[extras?.getInt("id", 0)]

        if(es != null) {
            estimateService = EstimateServicePopulator.populate(state, es)
        } else {
            finish()
        }

    }

    override fun content() {
        estimateService?.let { flexible ->
            v<EstimateServiceDetails> {
                flexible(flexible)
                activity(this@EstimateServiceDetailsActivity)
            }
        }

    }

    /**
     * Back press finishes at once; this screen has no save step.
     */
    override fun onBackPressed() {
        activity.finish()
    }

    companion object {
        fun open(context: Context, estimateServiceId: Int) {
            val i = Intent(context, EstimateServiceDetailsActivity::class.java)
            i.putExtra("id", estimateServiceId)
            context.startActivity(i)
        }
    }
}
