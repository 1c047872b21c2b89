/*
 * Reducers for the progressServiceHistories map of AppState, each bound to one action name and
 * returning a new state. A history can start as a draft whose id is taken from the payload's next
 * available id. It is then created or updated through its service's calculateHistory, and a create
 * also moves the service and its progress to working statuses. A delete either drops the entry or
 * flags it pendingDestroy, and can send the progress back to pending. Every insert or replace goes
 * through setHistory, keyed by history id.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ProgressServiceReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.base.Identifier

import java.util.Date

class ProgressServiceHistoryReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * Works like CREATE_DRAFT_PROGRESS_HISTORY, for a service.
     */
    @Reduce("CREATE_DRAFT_PROGRESS_SERVICE_HISTORY")
    fun createDraftProgressServiceHistory(state: AppState, payload: CreatePayload<ProgressService>): AppState {
        val draft = ProgressServiceHistory(id = payload.nextId, progressServiceId = payload.content.id, draft = true,
                uuid = Identifier.generateUUID(), createdAt = Date(), updatedAt = Date())
        // The id is consumed by bumping the next available id, so a second draft cannot get the
        // same key.
        return setHistory(ReducerHelper.incrementNextAvailableId(state), draft)
    }

    /**
     * The service goes to "in_performance" and its progress to "in_progress".
     */
    @Reduce("CREATE_PROGRESS_SERVICE_HISTORY")
    fun createProgressServiceHistory(state: AppState, history: ProgressServiceHistory): AppState {
        // A history whose service is not in the state leaves the state untouched.
        val service = state.progressServices[history.progressServiceId] ?: return state
        // The true flag here, against false in the update, is the only difference between the two
        // calculateHistory calls.
        val nextState = setHistory(state, service.calculateHistory(state, history, true) as ProgressServiceHistory)
        // Both status changes apply to the state that already holds the new history: the service
        // status first, then its progress.
        return ProgressReducerHelper.changeProgressStatus(
                ProgressServiceReducerHelper.changeProgressServiceStatus(nextState, service.id, "in_performance"),
                service.progressId, "in_progress")
    }

    /**
     * The entry under oldId is removed before the new item is added, so a history stored under id
     * 7 and returned with id 42 ends up only under 42.
     */
    @Reduce("CREATED_PROGRESS_SERVICE_HISTORY")
    fun createdProgressServiceHistory(state: AppState, payload: NewItemPayload<ProgressServiceHistory>): AppState =
            state.copy(progressServiceHistories =
                    state.progressServiceHistories - payload.oldId + (payload.newItem.id to payload.newItem))

    @Reduce("UPDATE_PROGRESS_SERVICE_HISTORY")
    fun updateProgressServiceHistory(state: AppState, history: ProgressServiceHistory): AppState {
        val service = state.progressServices[history.progressServiceId] ?: return state
        // touch() is applied to the computed history before it is stored.
        return setHistory(state, service.calculateHistory(state, history, false).touch() as ProgressServiceHistory)
    }

    /**
     * Works like DELETE_PROGRESS_HISTORY; the progress goes back to "pending" when neither its
     * services nor itself keep a history.
     */
    @Reduce("DELETE_PROGRESS_SERVICE_HISTORY")
    fun deleteProgressServiceHistory(state: AppState, history: ProgressServiceHistory): AppState {
        val service = state.progressServices[history.progressServiceId] ?: return state
        // A history that isCreated is dropped at once; any other stays in the map, flagged
        // pendingDestroy.
        val nextState = if (history.isCreated()) removeProgressServiceHistory(state, history)
                else setHistory(state, history.copy(pendingDestroy = true))
        // The check runs on nextState, so the history just removed or flagged is already
        // reflected.
        return if (ProgressReducerHelper.doOtherHistoriesExist(nextState, service, history)) nextState
                else ProgressReducerHelper.changeProgressStatus(nextState, service.progressId, "pending")
    }

    @Reduce("REMOVE_PROGRESS_SERVICE_HISTORY")
    fun removeProgressServiceHistory(state: AppState, history: ProgressServiceHistory): AppState =
            state.copy(progressServiceHistories = state.progressServiceHistories - history.id)

    /**
     * Keeps every history except this service's drafts: with service 5, a draft of service 5 goes
     * while a draft of service 6 or a non-draft of service 5 stays.
     */
    @Reduce("DELETE_DRAFT_PROGRESS_SERVICE_HISTORY")
    fun deleteDraftProgressServiceHistory(state: AppState, service: ProgressService): AppState =
            state.copy(progressServiceHistories = state.progressServiceHistories
                    .filterValues { !it.draft || it.progressServiceId != service.id })

    /**
     * The stored copy, not the passed one, is flagged; an id missing from the map leaves the state
     * as it is.
     */
    @Reduce("SYNC_ERROR_PROGRESS_SERVICE_HISTORY")
    fun syncErrorProgressServiceHistory(state: AppState, history: ProgressServiceHistory): AppState =
            state.progressServiceHistories[history.id]?.let { setHistory(state, it.copy(syncError = true)) } ?: state

    private fun setHistory(state: AppState, history: ProgressServiceHistory) =
            state.copy(progressServiceHistories = state.progressServiceHistories + (history.id to history))
}
