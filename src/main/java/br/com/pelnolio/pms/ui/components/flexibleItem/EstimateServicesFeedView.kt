/*
 * Shows the estimate services that belong to the scope identified by parentId, filling in the
 * ServicesView hooks with scope-specific behaviour. getContent pulls the services from
 * ScopePopulator using the AppState it is given. renderFeed hands that list to an
 * EstimateServicesFeedComponent placed under the searchable action bar. Drawer and add clicks open
 * scope screens with the same parentId.
 */
package br.com.pelnolio.pms.ui.components.flexibleItem

import android.content.Context
import android.content.res.ColorStateList

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.scopes.ScopeServicesActivity
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.estimates.EstimateServicesFeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.FILL
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.below
import trikita.anvil.DSL.v

class EstimateServicesFeedView(context: Context) : ServicesView<EstimateService>(context) {

    /**
     * Keeps only each element's value and collects them into a list, in the order ScopePopulator
     * returns them.
     */
    override fun getContent(state: AppState) = ScopePopulator
        .getEstimateServices(state, parentId)
        .map{ it.value }
        .toList()

    override fun onClickDrawer() {
        ScopeServicesActivity.open(context, parentId)
    }

    override fun onClickAdd() {
        // Along with parentId, the selection screen gets the parent kind as the plain class simple
        // name "Scope".
        SelectServiceActivity.open(context, parentId, Scope::class.java.simpleName)
    }

    override fun renderFeed(services: List<EstimateService>) {
        v(EstimateServicesFeedComponent::class.java) {
            with(Anvil.currentView<EstimateServicesFeedComponent>()) {
                size(FILL, FILL)
                // The label takes this view's parentId rather than resolving against the component
                // receiver opened by with.
                parentId(this@EstimateServicesFeedView.parentId)
                below(SearchableActionBar.topBarId)
                padding(0, context.dp(R.dimen.padding_default), 0, context.dp(R.dimen.padding_large))
                feedItems(services)
                backgroundResource(R.drawable.background_top_corners)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
            }
        }
    }
}
