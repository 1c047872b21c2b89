/*
 * Saves EstimateService changes to the local database after the listed actions, passing payloads
 * to changeContent, removeContent and putAll from FlexibleDatabaseMiddleware. When services are
 * created from a service package, it gathers the matching services from state and saves them
 * together. It also overrides putChildren so that a Scope parent has its child services saved.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class EstimateServicesDatabaseMiddleware : FlexibleDatabaseMiddleware<EstimateService>() {
    override val clazz: Class<EstimateService> get() = EstimateService::class.java

    @AfterAction(action = "ESTIMATE_SERVICE")
    fun changeEstimateService(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    @AfterAction(action = "CREATE_ESTIMATE_SERVICES_BY_PACKAGE")
    fun createEstimateServicesByPackage(state: AppState, action: Action<NewServicesByPackagePayload<Scope>>) {
        // With no payload there is nothing to match against, so nothing is saved.
        val payload = action.payload ?: return
        // A service is saved only if all three hold: it reports isCreated, it belongs to the
        // payload's scope, and it belongs to the payload's service package.
        val createdServices = state.estimateServices.values.filter { service ->
            service.isCreated() && service.scopeId == payload.flexible.id &&
                    service.servicePackageId == payload.servicePackage.id
        }
        putAll(createdServices)
    }

    @AfterActions(filter = ["REMOVE_ESTIMATE_SERVICE", "DELETE_ESTIMATE_SERVICE_REFERENCE"])
    fun removeEstimateService(state: AppState, action: Action<EstimateService>) = removeContent(action.payload)

    override fun putChildren(state: AppState, parent: FlexibleEditable) {
        // Only Scope parents have estimate service children here; any other parent type is
        // ignored.
        if (parent !is Scope) return
        putAll(parent.children(state))
    }

    /**
     * Sync content type the base middleware uses for estimate service records.
     */
    override val syncContentType: String get() = "estimate_services"
}
