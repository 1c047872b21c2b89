package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

object ProgressServiceReducerHelper {

    fun update(state: AppState, progressService: ProgressService) = state.copy(
            progressServices = state.progressServices.toMutableMap().apply {
                put(progressService.id, progressService)
            })

    fun remove(state: AppState, id: Int) = state.copy(
            progressServices = state.progressServices.toMutableMap().apply {
                remove(id)
            })

    /**
     * A service counts as planned once both its start and end dates are set.
     */
    fun isProgressServicePlanned(progressService: ProgressService) =
            progressService.startDate != null && progressService.endDate != null

    /**
     * An unknown service id or status name returns the state unchanged.
     */
    fun changeProgressServiceStatus(state: AppState, progressServiceId: Int, status: String): AppState {
        val progressService = state.progressServices[progressServiceId] ?: return state
        val progressServiceStatus = state.getProgressServiceStatus(status) ?: return state
        return update(state, progressService.copy(
                progressServiceStatusId = progressServiceStatus.id, progressServiceStatus = progressServiceStatus))
    }
}
