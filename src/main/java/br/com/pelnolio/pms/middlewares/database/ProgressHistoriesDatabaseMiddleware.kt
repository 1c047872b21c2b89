/*
 * Keeps ProgressHistory records in the local database in step with their parent Progress. After
 * create, update and sync actions it first saves every history in state that has the affected
 * progressId, and for create payloads it also writes the Progress itself to its ObjectBox box,
 * then passes the payload to changeContent. Before-action hooks delete draft histories, or all
 * histories, of a progress by reading state.progressHistories. Delete and remove handlers save the
 * sibling histories first, then delete or remove the given record.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.BaseFetchMiddleware
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

class ProgressHistoriesDatabaseMiddleware : BaseFetchMiddleware<ProgressHistory>() {
    override val clazz: Class<ProgressHistory> get() = ProgressHistory::class.java

    @AfterActions(
        filter = [
            "CREATE_PROGRESS_HISTORY",
            "CREATE_DRAFT_PROGRESS_HISTORY",
            "CREATED_PROGRESS_HISTORY",
            "UPDATE_PROGRESS_HISTORY",
            "SYNC_ERROR_PROGRESS_HISTORY"
        ]
    )
    /**
     * The progress id depends on the payload type: a ProgressHistory uses its progressId, a
     * CreatePayload whose content is a Progress uses that Progress's id, and a NewItemPayload uses
     * its new history's progressId; any other payload skips this step.
     */
    fun changeProgressHistory(state: AppState, action: Action<*>) {
        when (val payload = action.payload) {
            is ProgressHistory -> updateAllProgressHistories(state, payload.progressId)
            is CreatePayload<*> -> (payload.content as? Progress)?.let { progress ->
                updateProgressHistoriesAndProgress(state, progress.id)
            }
            is NewItemPayload<*> -> updateProgressHistoriesAndProgress(
                state,
                (payload.newItem as ProgressHistory).progressId
            )
        }
        // Runs for every payload type, after the matching branch has saved the related histories.
        changeContent(state, action.payload)
    }

    @AfterAction(action = "CREATED_RECORD")
    fun createdProgress(state: AppState, action: Action<out NewItemPayload<out FlexibleEditable>>) {
        // Only new Progress records matter here; any other kind of new item returns without
        // saving.
        if (action.payload?.newItem !is Progress) return
        updateAllProgressHistories(state, action.payload!!.newItem.id)
    }

    /**
     * Runs before DELETE_DRAFT_PROGRESS_HISTORY, so it filters the histories that state holds at
     * that point.
     */
    @BeforeAction(action = "DELETE_DRAFT_PROGRESS_HISTORY")
    fun deleteDraftHistories(state: AppState, action: Action<Progress>) {
        val payload = action.payload ?: return
        // Removes only histories that belong to this progress and are drafts.
        state.progressHistories.values.filter { it.progressId == payload.id && it.draft }.forEach {
            removeContent(it)
        }
    }

    /**
     * Runs before CANCEL_PROGRESS, so it filters the histories that state holds at that point.
     */
    @BeforeAction(action = "CANCEL_PROGRESS")
    fun deleteHistoriesByCanceledProgress(state: AppState, action: Action<Progress>) {
        val payload = action.payload ?: return
        state.progressHistories.values.filter { it.progressId == payload.id }.forEach {
            removeContent(it)
        }
    }

    @AfterAction(action = "DELETE_PROGRESS_HISTORY")
    fun deleteProgressHistory(state: AppState, action: Action<ProgressHistory>) {
        val payload = action.payload ?: return
        // Sibling histories are saved before this record is deleted.
        updateAllProgressHistories(state, payload.progressId)
        deleteContent(state, payload)
    }

    @AfterAction(action = "REMOVE_PROGRESS_HISTORY")
    fun removeProgressHistory(state: AppState, action: Action<ProgressHistory>) {
        val payload = action.payload ?: return
        updateAllProgressHistories(state, payload.progressId)
        removeContent(action.payload)
    }

    /**
     * Saves the histories before their parent progress.
     */
    private fun updateProgressHistoriesAndProgress(state: AppState, progressId: Int) {
        updateAllProgressHistories(state, progressId)
        updateProgress(state, progressId)
    }

    private fun updateAllProgressHistories(state: AppState, progressId: Int) {
        // Saves every history in state whose progressId matches, one put call each; with no match
        // nothing is written.
        state.progressHistories.values.filter { it.progressId == progressId }.forEach {
            put(it)
        }
    }

    private fun updateProgress(state: AppState, progressId: Int) {
        // Writes the progress straight to its ObjectBox box; a missing progress, a null boxStore
        // or a null box leaves the database untouched.
        state.progresses[progressId]?.let { progress ->
            ObjectBox.boxStore?.boxFor(Progress::class.java)?.put(progress)
        }
    }

    /**
     * Sync content type the base middleware uses for progress history records.
     */
    override val syncContentType: String get() = "progress_histories"
}
