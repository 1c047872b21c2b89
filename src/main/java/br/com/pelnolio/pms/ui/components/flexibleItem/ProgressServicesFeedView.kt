/*
 * Shows the progress services that belong to the progress identified by parentId, filling in the
 * ServicesView hooks with progress-specific behaviour. getContent reads the filtered services from
 * the application-wide redukt state. renderFeed passes them to a ProgressServicesFeedComponent
 * placed under the searchable action bar. Drawer and add clicks open progress screens with the
 * same parentId.
 */
package br.com.pelnolio.pms.ui.components.flexibleItem

import android.content.Context
import android.content.res.ColorStateList

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.progresses.ProgressServicesActivity
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressServicesFeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.FILL
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.below
import trikita.anvil.DSL.v

class ProgressServicesFeedView(context: Context) : ServicesView<ProgressService>(context) {

    /**
     * The list comes from DpmsApplication.redukt.state rather than from the state parameter,
     * filtered by parentId.
     */
    override fun getContent(state: AppState) = DpmsApplication.redukt.state
        .getFilteredProgressServices(parentId)

    override fun onClickDrawer() {
        ProgressServicesActivity.open(context, parentId)
    }

    override fun onClickAdd() {
        // Along with parentId, the selection screen gets the parent kind as the class simple name
        // "Progress".
        SelectServiceActivity.open(context, parentId, Progress::class.java.simpleName)
    }

    override fun renderFeed(services: List<ProgressService>) {
        v(ProgressServicesFeedComponent::class.java) {
            with(Anvil.currentView<ProgressServicesFeedComponent>()) {
                size(FILL, FILL)
                parentId(this@ProgressServicesFeedView.parentId)
                below(SearchableActionBar.topBarId)
                // Left and right padding are zero, while top uses padding_default and bottom
                // padding_large, each resolved through context.dp.
                padding(0, context.dp(R.dimen.padding_default), 0, context.dp(R.dimen.padding_large))
                feedItems(services)
                backgroundResource(R.drawable.background_top_corners)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
            }
        }
    }
}
