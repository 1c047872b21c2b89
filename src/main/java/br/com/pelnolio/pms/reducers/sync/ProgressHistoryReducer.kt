package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.base.Identifier

import java.util.Date

class ProgressHistoryReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * The history screen fills the draft in and sends it back with CREATE_PROGRESS_HISTORY under
     * the same id. The id counter is advanced so the next created item does not reuse nextId.
     */
    @Reduce("CREATE_DRAFT_PROGRESS_HISTORY")
    fun createDraftProgressHistory(state: AppState, payload: CreatePayload<Progress>): AppState {
        val draft = ProgressHistory(id = payload.nextId, progressId = payload.content.id, draft = true,
                uuid = Identifier.generateUUID(), createdAt = Date(), updatedAt = Date())
        return setHistory(ReducerHelper.incrementNextAvailableId(state), draft)
    }

    /**
     * The daily values are worked out against the histories already in state, and the progress
     * goes to "in_progress".
     */
    @Reduce("CREATE_PROGRESS_HISTORY")
    fun createProgressHistory(state: AppState, history: ProgressHistory): AppState {
        val progress = state.progresses[history.progressId] ?: return state
        val nextState = setHistory(state, progress.calculateHistory(state, history, true) as ProgressHistory)
        return ProgressReducerHelper.changeProgressStatus(nextState, progress.id, "in_progress")
    }

    /**
     * The server copy replaces the local one, which is stored under the old, local id.
     */
    @Reduce("CREATED_PROGRESS_HISTORY")
    fun createdProgressHistory(state: AppState, payload: NewItemPayload<ProgressHistory>): AppState =
            state.copy(progressHistories = state.progressHistories - payload.oldId + (payload.newItem.id to payload.newItem))

    @Reduce("UPDATE_PROGRESS_HISTORY")
    fun updateProgressHistory(state: AppState, history: ProgressHistory): AppState {
        val progress = state.progresses[history.progressId] ?: return state
        return setHistory(state, progress.calculateHistory(state, history, false).touch() as ProgressHistory)
    }

    /**
     * A history never sent to the server leaves at once; any other one waits, flagged, for the
     * server's delete. With no other history left, the progress goes back to "pending".
     */
    @Reduce("DELETE_PROGRESS_HISTORY")
    fun deleteProgressHistory(state: AppState, history: ProgressHistory): AppState {
        val nextState = if (history.isCreated()) removeProgressHistory(state, history)
                else setHistory(state, history.copy(pendingDestroy = true))
        return if (ProgressReducerHelper.doOtherHistoriesExist(nextState, history)) nextState
                else ProgressReducerHelper.changeProgressStatus(nextState, history.progressId, "pending")
    }

    @Reduce("REMOVE_PROGRESS_HISTORY")
    fun removeProgressHistory(state: AppState, history: ProgressHistory): AppState =
            state.copy(progressHistories = state.progressHistories - history.id)

    @Reduce("DELETE_DRAFT_PROGRESS_HISTORY")
    fun deleteDraftProgressHistory(state: AppState, progress: Progress): AppState =
            state.copy(progressHistories = state.progressHistories.filterValues { !it.draft || it.progressId != progress.id })

    @Reduce("SYNC_ERROR_PROGRESS_HISTORY")
    fun syncErrorProgressHistory(state: AppState, history: ProgressHistory): AppState =
            state.progressHistories[history.id]?.let { setHistory(state, it.copy(syncError = true)) } ?: state

    private fun setHistory(state: AppState, history: ProgressHistory) =
            state.copy(progressHistories = state.progressHistories + (history.id to history))
}
