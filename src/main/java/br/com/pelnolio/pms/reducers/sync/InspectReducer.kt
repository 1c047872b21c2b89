/*
 * Reducers for an inspection's lifecycle: approval and rejection, reset, removal, sync errors,
 * assignment of what it inspects, and deletion of a picture that is not yet uploaded. Approve and
 * reject run in two steps. The request action sets the target status and a pending flag at once,
 * and the matching confirmation action copies the server's status and updatedAt and clears that
 * flag along with syncError. Most handlers fetch the inspection from state.inspects by id and
 * return the state unchanged when it is absent. All writes go through InspectReducerHelper.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.InspectedFieldsPayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.reducers.helpers.InspectReducerHelper
import br.com.pelnolio.pms.reducers.helpers.MergePicturesHelper
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.extensions.findPicture

class InspectReducer : BaseAnnotatedReducer<AppState>() {

    @Reduce(action = "APPROVE_INSPECT")
    fun approveInspectSetToPending(state: AppState, payload: Inspect): AppState {
        return state.inspects[payload.id]
            ?.let { inspect ->
                val pendingStatus = state.getInspectStatus("approved")

                pendingStatus?.let {
                    InspectReducerHelper.setInspect(
                        state,
                        inspect.copy(
                            inspectStatusId = pendingStatus.id,
                            pendingApprove = true
                        )
                    )
                } ?: state

            }
            ?: state
    }

    @Reduce(action = "APPROVED_INSPECT")
    fun approvedInspect(state: AppState, approvedInspect: Inspect): AppState {
        // Only updatedAt and inspectStatusId come from the payload; every other field keeps its
        // locally stored value.
        return state.inspects[approvedInspect.id]
            ?.let {inspect ->
                InspectReducerHelper.setInspect(
                    state,
                    inspect.copy(
                        updatedAt = approvedInspect.updatedAt,
                        inspectStatusId = approvedInspect.inspectStatusId,
                        pendingApprove = false,
                        syncError = false
                    )
                )
            }
            ?: state
    }

    @Reduce(action = "REJECT_INSPECT")
    fun rejectInspectSetToPending(state: AppState, payload: Inspect): AppState {
        return state.inspects[payload.id]
            ?.let { inspect ->
                val pendingStatus = state.getInspectStatus("rejected")

                pendingStatus?.let {
                    InspectReducerHelper.setInspect(
                        state,
                        inspect.copy(
                            inspectStatusId = pendingStatus.id,
                            pendingReject = true
                        )
                    )
                } ?: state

            }
            ?: state
    }

    @Reduce(action = "REJECTED_INSPECT")
    fun rejectedInspect(state: AppState, rejectedInspect: Inspect): AppState {
        // Mirrors approvedInspect; pendingApprove is not changed here, only pendingReject.
        return state.inspects[rejectedInspect.id]
            ?.let {inspect ->
                InspectReducerHelper.setInspect(
                    state,
                    inspect.copy(
                        updatedAt = rejectedInspect.updatedAt,
                        inspectStatusId = rejectedInspect.inspectStatusId,
                        pendingReject = false,
                        syncError = false
                    )
                )
            }
            ?: state
    }

    @Reduce(action = "RESET_INSPECT")
    fun resetInspect(state: AppState, inspect: Inspect): AppState {
        // No lookup in state.inspects is made first; the payload is passed to setInspect exactly
        // as received.
        return InspectReducerHelper.setInspect(
            state,
            inspect
        )
    }

    @Reduce(action = "ASSIGN_INSPECTED_FIELDS")
    fun assignInspectedFields(state: AppState, payload: InspectedFieldsPayload): AppState {
        return state.inspects[payload.inspectionId]
            ?.let { inspect ->

                if (!inspect.isCreated()) {
                    return state
                }

                // Progress and Scope need an inspectedId, and a null one keeps the inspection as
                // it was. Request always clears the id, and any other type is ignored. For
                // example, "Scope" with id 7 sets inspectedId 7 and type Scope, while "Scope" with
                // a null id changes nothing.
                val copied = when (payload.inspectedType) {
                    "Progress" -> {
                        payload
                            .inspectedId
                            ?.let {
                                inspect.copy(
                                    inspectedId = payload.inspectedId,
                                    inspectedType = "Progress"
                                )
                            }
                            ?: inspect
                    }
                    "Scope" -> {
                        payload
                            .inspectedId
                            ?.let {
                                inspect.copy(
                                    inspectedId = payload.inspectedId,
                                    inspectedType = "Scope"
                                )
                            }
                            ?: inspect
                    }
                    "Request" -> {
                        inspect.copy(
                            inspectedId = null,
                            inspectedType = "Request"
                        )
                    }
                    else -> inspect
                }

                // If the assignment changed nothing, the state is returned without merging.
                // Otherwise MergePicturesHelper combines pictures for the new target before the
                // write, and the as cast throws if the merge returns anything other than an
                // Inspect.
                if (copied != inspect) {
                    val merged = MergePicturesHelper.merge(copied, state) as Inspect
                    InspectReducerHelper.setInspect(state, merged)
                } else state
            }
            ?: state
    }

    @Reduce(action = "REMOVE_INSPECT")
    fun removeInspect(state: AppState, inspect: Inspect): AppState {
        // Delegates entirely to the helper; no existence check is made here.
        return InspectReducerHelper.removeInspect(state, inspect)
    }

    @Reduce(action = "SYNC_ERROR_INSPECT")
    fun syncErrorInspect(state: AppState, inspect: Inspect): AppState {

        // The stored inspection only confirms that the id exists; the fields written are the
        // payload's, marked dirty and with syncError set.
        return state
            .inspects[inspect.id]
            ?.let {
                InspectReducerHelper.setInspect(
                    state, inspect.copy(
                        dirty = true,
                        syncError = true
                    )
                )
            }
            ?: state
    }

    @Reduce(action = "REMOVE_PICTURE")
    fun removePicture(state: AppState, removePicturePayload: RemovePicturePayload<*>): AppState {
        // Payloads for any other entity type are ignored by this reducer.
        if (removePicturePayload.content !is Inspect) return state

        return state
            .inspects[removePicturePayload.content.id]
            ?.let {

                val picture = it.findPicture(removePicturePayload.uuid)

                // Pictures already uploaded are kept
                if (picture?.isUploaded != true) {

                    // toMutableSet keeps insertion order, and removeAll drops every picture with
                    // the uuid, duplicates included.
                    val pictures =
                        it.pictures.toMutableSet()

                    pictures.removeAll { picture ->
                        picture.uuid == removePicturePayload.uuid
                    }

                    // Called with the column and uuid; its return value is not used, and
                    // flexibleColumns below is read from the inspection after this call.
                    it.removePictureFromFlexList(
                        col = removePicturePayload.column,
                        uuid = removePicturePayload.uuid,
                    )

                    // distinctBy keeps the first picture for each uuid, so any duplicate uuids
                    // left in the set collapse to one; touch() is then applied to the updated
                    // inspection.
                    InspectReducerHelper.setInspect(
                        state,
                        it.copy(
                            flexibleColumns = it.flexibleColumns,
                            pictures = pictures.distinctBy { pict -> pict.uuid }
                        ).touch()
                    )

                } else {
                    state
                }
            }
            ?: state
    }
}
