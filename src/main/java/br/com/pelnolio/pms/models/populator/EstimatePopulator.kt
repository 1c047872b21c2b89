/*
 * Completes an estimate from app state: status, responsible employee and request are looked up by
 * id, and the request and each service are populated in turn.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Estimate

object EstimatePopulator: BasePopulator<Estimate>() {

    override fun populate(state: AppState, content: Estimate): Estimate {
        val status = state.estimateStatuses[content.estimateStatusId]
        val request = state.requests[content.requestId]

        return content.copy(
            request = request?.let { RequestPopulator.populate(state, request) },
            estimateStatus = status,
            services = getEstimateServices(state, content.services),
            employee = state.employees[content.responsibleId]
        )
    }

    /**
     * Copies the map in order, then replaces each entry under the populated service's id, so key 5
     * holding service 5 keeps its slot.
     */
    private fun getEstimateServices(
        state: AppState,
        services: Map<Int, EstimateService>
    ): HashMap<Int, EstimateService> = LinkedHashMap(services).apply {
        services.values.map {
            EstimateServicePopulator.populate(state, it)
        }.forEach {
            this[it.id] = it
        }
    }

}
