/*
 * Turns progress-service actions into new AppState values. Each @Reduce method handles one action
 * name and returns either the incoming state or a copy built through the
 * ProgressServiceReducerHelper and ReducerHelper update and remove calls. Cancel and complete run
 * in two steps. A request action sets the target status plus pendingCancel or pendingComplete, and
 * a later confirmation action copies status and updatedAt from its payload and clears that flag
 * and syncError. Most handlers look up the stored record by payload id and return the state
 * untouched when it is absent. The creation handlers take ids from nextAvailableId and increment
 * it.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ProgressServiceReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceStatus
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.findPicture

import java.util.Date

/**
 * Holds no fields. Every handler works only from the state and payload it is given, so the same
 * input always yields the same result apart from the Date() timestamps.
 */
class ProgressServiceReducer: BaseAnnotatedReducer<AppState>() {

    @Reduce(action = "REMOVE_PROGRESS_SERVICE")
    fun removeProgressService(state: AppState, progressService: ProgressService): AppState {
        // Extra services are dropped from state outright; any other service stays in state with
        // pendingDestroy set to true.
        return if (progressService.isExtra) {
            ProgressServiceReducerHelper.remove(state, progressService.id)
        } else {
            ProgressServiceReducerHelper.update(state, progressService.copy(
                    pendingDestroy = true
            ))
        }
    }

    @Reduce(action = "UPDATE_RECORD")
    fun updateStatus(state: AppState, payload: FlexibleEditable): AppState {
        // Payloads that are not ProgressService, or that the helper does not judge planned, leave
        // the state as it is. Otherwise only the stored record's status changes, to "planned".
        return when {
            payload is ProgressService && ProgressServiceReducerHelper.isProgressServicePlanned(payload) -> {
                ProgressServiceReducerHelper.changeProgressServiceStatus(state, payload.id, "planned")
            }
            else -> state
        }
    }

    @Reduce(action = "RESET_PROGRESS_SERVICE")
    fun resetProgressService(state: AppState, payload: ProgressService): AppState{
        // The payload replaces the stored record as a whole, with no merge of fields from the
        // existing entry.
        return ProgressServiceReducerHelper.update(state, payload)
    }

    @Reduce(action = "SYNC_ERROR_PROGRESS_SERVICE")
    fun syncErrorProgressService(state: AppState, payload: ProgressService): AppState {
        // Only syncError is changed, and it is set on the stored copy, so the payload's other
        // fields are ignored.
        val progressService = state.progressServices[payload.id] ?: return state
        return ProgressServiceReducerHelper.update(state, progressService.copy(syncError = true))
    }

    @Reduce(action = "CREATE_PROGRESS_SERVICES_BY_PACKAGE")
    fun createProgressServiceByPackage(state: AppState, payload: NewServicesByPackagePayload<Progress>): AppState {
        // Without a reference record nothing is created, and the state returned is the input.
        val progressServiceReference =
                state.getRecordByUuid(payload.serviceReference)
                        ?: return state

        val columnsToCopy = state
                .copyBlackListColumns(progressServiceReference.eavTemplateId)

        // keep only the flexible columns that are not blacklisted for this template
        val filteredColumns = progressServiceReference.flexibleColumns
                .filter { (key, _) -> !columnsToCopy.contains(key) }

        // The state is threaded through the loop so each iteration sees the incremented id. With
        // nextAvailableId 10 and two matching package entries, the services get id and _id 10 and
        // 11, and nextAvailableId ends at 12. The status lookup uses the original state, and if
        // "in_planning" is absent the status id falls back to 0.
        var stateChanged = state
        state.servicePackagesContractServices.values
                .filter{ it.servicePackageId == payload.servicePackage.id }
                .forEach { servicePackageContractService ->

                    val newProgressService = ProgressService
                        .new(stateChanged, payload.flexible, servicePackageContractService.contractServiceId)
                        .copy(
                                id = stateChanged.nextAvailableId,
                                servicePackageId = servicePackageContractService.servicePackageId,
                                progressServiceStatusId = ProgressServiceStatus.getStatus(state, "in_planning")?.id ?: 0,
                                factor = servicePackageContractService.factor,
                                responsibleId = payload.servicePackage.responsibleId,
                                flexibleColumns = filteredColumns.toMutableMap(),
                                createdAt = Date(),
                                updatedAt = Date(),
                                new = true,
                                _id = stateChanged.nextAvailableId.toLong()
                        )

                    stateChanged = ProgressServiceReducerHelper.update(
                            ReducerHelper.incrementNextAvailableId(stateChanged),
                            newProgressService
                    )
                }
        return stateChanged
    }

    @Reduce(action = "CANCEL_PROGRESS")
    fun removeRelatedProgressServices(state: AppState, progress: Progress): AppState {
        // Services of the canceled progress are deleted outright rather than flagged. The rest are
        // copied into a new LinkedHashMap in their current iteration order.
        val newProgressServicesMap = LinkedHashMap<Int, ProgressService>()
        val filteredProgressService = state.progressServices.values.filter {
            it.progressId != progress.id
        }
        newProgressServicesMap.putAll(filteredProgressService.associateBy { it.id })
        return state.copy(progressServices = newProgressServicesMap)
    }

    @Reduce(action = "CANCEL_PROGRESS_SERVICE")
    fun cancelProgressSetToPending(state: AppState, payload: ProgressService): AppState {
        var stateChanged: AppState = state
        // If either the stored service or the "canceled" status is missing, nothing changes.
        state.progressServices[payload.id]?.let { rawProgressService ->
            state.getProgressServiceStatus("canceled")?.let { progressServiceStatus ->
                val cancelledProgressService = rawProgressService.copy(
                        progressServiceStatusId = progressServiceStatus.id,
                        pendingCancel = true
                )
                stateChanged = ProgressServiceReducerHelper.update(stateChanged, cancelledProgressService)
                // The check runs on the state that already holds the canceled copy. Only when it
                // returns false is the parent progress moved to "pending".
                if (!ProgressReducerHelper.doOtherProgressServiceExistHistories(stateChanged, cancelledProgressService)) {
                    stateChanged = ProgressReducerHelper.changeProgressStatus(stateChanged, cancelledProgressService.progressId, "pending")
                }
            }
        }
        return stateChanged
    }

    @Reduce(action = "CANCELED_PROGRESS_SERVICE")
    fun cancelProgress(state: AppState, payload: ProgressService): AppState {
        var stateChanged: AppState = state
        // This confirms a cancel request. The status and updatedAt come from the payload, while
        // all other fields stay as stored.
        state.progressServices[payload.id]?.let { progressService ->
            val newProgressServiceData = progressService.copy(
                    progressServiceStatusId = payload.progressServiceStatusId,
                    updatedAt = payload.updatedAt,
                    pendingCancel = false,
                    syncError = false
            )
            stateChanged = ProgressServiceReducerHelper.update(stateChanged, newProgressServiceData)
        }
        return stateChanged
    }

    @Reduce(action = "DONE_PROGRESS_SERVICE")
    fun doneProgressService(state: AppState, payload: ProgressService): AppState {
        var stateChanged: AppState = state
        // If either the stored service or the "done" status is missing, nothing changes.
        // pendingComplete stays true until PROGRESS_SERVICE_COMPLETE arrives.
        state.progressServices[payload.id]?.let { progressService ->
            state.getProgressServiceStatus("done")?.let { progressServiceStatus ->
                val newProgressServiceData = progressService.copy(progressServiceStatusId = progressServiceStatus.id, pendingComplete = true)
                stateChanged = ProgressServiceReducerHelper.update(stateChanged, newProgressServiceData)
            }
        }
        return stateChanged
    }

    @Reduce(action = "PROGRESS_SERVICE_COMPLETE")
    fun progressServiceComplete(state: AppState, progressServiceComplete: ProgressService): AppState {
        var stateChanged: AppState = state
        // This confirms a completion request, mirroring cancelProgress with pendingComplete in
        // place of pendingCancel.
        state.progressServices[progressServiceComplete.id]?.let { progressService ->
            val newProgressServiceData = progressService.copy(progressServiceStatusId = progressServiceComplete.progressServiceStatusId,
                    updatedAt = progressServiceComplete.updatedAt,
                    pendingComplete = false,
                    syncError = false)
            stateChanged = ProgressServiceReducerHelper.update(stateChanged, newProgressServiceData)
        }
        return stateChanged
    }

    @Reduce(action = "REMOVE_PICTURE")
    fun removePicture(state: AppState, removePicturePayload: RemovePicturePayload<*>): AppState {
        // This check also smart-casts content, so its id can be read below.
        if (removePicturePayload.content !is ProgressService) return state
        var stateChanged: AppState = state
        state.progressServices[removePicturePayload.content.id]?.let { progressService ->
            val picture = progressService.findPicture(removePicturePayload.uuid)
            // This return leaves the whole function from inside the lambda, so an uploaded picture
            // keeps every field of the service. A uuid that matches no picture still goes on to
            // the flexible-column removal.
            if (picture != null && picture.isUploaded) return state
            val newPictureList = progressService.pictures.toMutableSet()
            newPictureList.removeAll { picture -> picture.uuid == removePicturePayload.uuid }
            // This call is made on the stored instance before the copy, and the copy then passes
            // that same instance's flexibleColumns through.
            progressService.removePictureFromFlexList(removePicturePayload.column, removePicturePayload.uuid)
            // distinctBy keeps the first picture for each uuid, and touch() is applied to the copy
            // after updatedAt is set.
            val newProgressService = progressService.copy(
                    pictures = newPictureList.distinctBy { it.uuid },
                    flexibleColumns = progressService.flexibleColumns,
                    updatedAt = Date()
            ).touch()
            stateChanged = ProgressServiceReducerHelper.update(stateChanged, newProgressService)
        }
        return stateChanged
    }

    @Reduce(action = "CREATE_PROGRESS_SERVICE_REFERENCE")
    fun createEstimateServiceReference(state: AppState, record: Service): AppState {
        // The copy takes the current nextAvailableId before the increment. The cast throws if
        // baseCopy returns something that is not FlexibleEditable.
        val newServiceReference = record.baseCopy(
                id = state.nextAvailableId) as FlexibleEditable
        return ReducerHelper
                .incrementNextAvailableId(state)
                .setFlexible(newServiceReference)
    }

    @Reduce(action = "DELETE_PROGRESS_SERVICE_REFERENCE")
    fun deleteEstimateServiceReference(state: AppState, record: Service): AppState {
        var result = state
        // If no stored record matches, the state is returned unchanged.
        state.getRecordByUuid(record)?.let {
            result = ProgressServiceReducerHelper.remove(result, it.id)
        }
        return result
    }
}
