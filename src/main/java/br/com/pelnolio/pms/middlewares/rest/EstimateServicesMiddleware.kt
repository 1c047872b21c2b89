/*
 * Syncs estimate services through FlexibleMiddleware, using a route built from the current
 * credentials and subproject. It runs before NETWORK_ON or SYNC_ESTIMATE_SERVICES actions, but
 * only on services tied to a scope.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.EstimateServiceRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

class EstimateServicesMiddleware(context: Context) :
        FlexibleMiddleware<EstimateService>(context) {

    override fun getRoute(state: AppState): RemovableRoute<EstimateService> =
            EstimateServiceRoutes(getCredentials(state), getSubproject(state))

    @BeforeActions(filter = ["NETWORK_ON", "SYNC_ESTIMATE_SERVICES"])
    fun syncEstimateServices(state: AppState, action: Action<*>) {
        // Only services with a positive scopeId are sent; those with scopeId 0 or below are
        // skipped on this pass.
        sync(state, state.estimateServices.values.filter { it.scopeId > 0 })
    }

    override fun getContentType(): String = "estimate_service"

    /**
     * FlexibleMiddleware matches this name against flexibleName() when it picks records.
     */
    override fun getSyncContentType(): String = "estimate_services"
}
