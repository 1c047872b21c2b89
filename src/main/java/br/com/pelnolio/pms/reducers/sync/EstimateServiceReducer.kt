/*
 * Maintains the estimateServices map in AppState, keyed by id, through the private update and
 * remove helpers, which copy the map and return a new state. New records take their id from
 * nextAvailableId, and the counter is raised through ReducerHelper right after each use. The
 * package action turns a service package into one estimate service per matching contract service.
 * Each of these carries the flexible columns of a referenced record, minus blacklisted keys. The
 * reference actions add a copied record through setFlexible or remove the stored record found by
 * uuid.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.util.Date

class EstimateServiceReducer : BaseAnnotatedReducer<AppState>() {

    @Reduce("ESTIMATE_SERVICE")
    fun resetEstimateService(
        state: AppState,
        estimateService: EstimateService,
    ): AppState {
        // Inserts the service or fully replaces the one with the same id.
        return update(state, estimateService)
    }

    @Reduce("REMOVE_ESTIMATE_SERVICE")
    fun removeEstimateService(
        state: AppState,
        estimateService: EstimateService,
    ): AppState {
        return remove(state, estimateService.id)
    }

    @Reduce("SYNC_ERROR_ESTIMATE_SERVICE")
    fun syncErrorEstimateService(
        state: AppState,
        estimateService: EstimateService,
    ): AppState {
        // Only a service already in the map is flagged, and the stored copy is used rather than
        // the payload. An unknown id returns the state unchanged.
        return state.estimateServices[estimateService.id]?.let { update(state, it.copy(syncError = true)) } ?: state
    }

    @Reduce("CREATE_ESTIMATE_SERVICES_BY_PACKAGE")
    fun createEstimateServiceByPackage(
        state: AppState,
        payload: NewServicesByPackagePayload<Scope>,
    ): AppState {
        return state.getRecordByUuid(payload.serviceReference)
            ?.let { serviceReference ->
                val blackList = state.copyBlackListColumns(serviceReference.eavTemplateId)

                var flexible = serviceReference.flexibleColumns.filterKeys { !blackList.contains(it) }
                // If no contract service belongs to the package, the loop does nothing and the
                // original state is returned.
                val services = state.servicePackagesContractServices.values
                    .filter { it.servicePackageId == payload.servicePackage.id }

                var currentState = state
                // Each service takes its id from nextAvailableId, and the counter is
                // bumped before the next service. For example, with nextAvailableId 10, three
                // services get ids 10, 11 and 12, and the counter ends at 13.
                services.forEach { contractService ->
                    val service = EstimateService
                        .new(currentState, payload.flexible, contractService.contractServiceId).copy(
                            id = currentState.nextAvailableId,
                            estimateId = state.getEstimate(payload.flexible.requestId)?.id ?: 0,
                            servicePackageId = contractService.servicePackageId,
                            factor = contractService.factor,
                            createdAt = Date(),
                            updatedAt = Date(),
                            dirty = true,
                            flexibleColumns = flexible.toMutableMap(),
                        )
                    // estimateId is looked up in the original state and falls back to 0 when no
                    // estimate matches the requestId. Each service gets its own mutable copy of
                    // the filtered columns.
                    currentState = update(ReducerHelper.incrementNextAvailableId(currentState), service)
                }
                currentState
        } ?: state
    }

    private fun update(
        state: AppState,
        estimateService: EstimateService,
    ): AppState {
        // Writes into a copy, so the previous state's map stays as it was.
        val map = state.estimateServices.toMutableMap()
        map[estimateService.id] = estimateService

        return state.copy(
            estimateServices = map,
        )
    }

    private fun remove(
        state: AppState,
        id: Int,
    ): AppState {
        val map = state.estimateServices.toMutableMap()
        // Removing an id that is absent still yields a new state with an equal map.
        map.remove(id)

        return state.copy(
            estimateServices = map,
        )
    }

    @Reduce("CREATE_ESTIMATE_SERVICE_REFERENCE")
    fun createEstimateServiceReference(
        state: AppState,
        record: Service,
    ): AppState {
        // The copy takes the current counter value as its id, then the counter is raised before
        // setFlexible stores it. With nextAvailableId 7, the copy gets id 7 and the counter
        // becomes 8.
        val newEstimateService = record.baseCopy(state.nextAvailableId) as FlexibleEditable
        return ReducerHelper.incrementNextAvailableId(state)
            .setFlexible(newEstimateService)
    }

    @Reduce("DELETE_ESTIMATE_SERVICE_REFERENCE")
    fun deleteEstimateServiceReference(
        state: AppState,
        record: Service,
    ): AppState {
        // Removes by the id of the stored record matching the uuid, not by the incoming record's
        // id. No match returns the state unchanged.
        return state.getRecordByUuid(record)?.let {
            return remove(state, it.id)
        } ?: state
    }
}
