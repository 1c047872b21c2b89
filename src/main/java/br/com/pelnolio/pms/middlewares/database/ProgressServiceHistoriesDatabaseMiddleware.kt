/*
 * Keeps stored progress service histories in step with history actions after the reducers have
 * run. For create, update and sync-error actions it works out the owning progress service id from
 * whichever payload shape arrived, hands every history in state with that id to the inherited
 * putAll, and then passes the payload to changeContent. Delete and remove actions first refresh
 * the sibling histories and then delete or remove the single record. Draft deletion runs before
 * its action and deletes each draft history of the given progress service. Handlers only read the
 * AppState they receive and never write to it.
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
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

class ProgressServiceHistoriesDatabaseMiddleware : BaseFetchMiddleware<ProgressServiceHistory>() {
    override val clazz get() = ProgressServiceHistory::class.java

    override val syncContentType get() = "progress_service_histories"

    @AfterActions(
            filter = [
                "UPDATE_PROGRESS_SERVICE_HISTORY",
                "CREATE_PROGRESS_SERVICE_HISTORY",
                "CREATE_DRAFT_PROGRESS_SERVICE_HISTORY",
                "CREATED_PROGRESS_SERVICE_HISTORY",
                "SYNC_ERROR_PROGRESS_SERVICE_HISTORY"]
    )
    /**
     * The id comes from the first payload shape that matches. A ProgressServiceHistory gives its
     * own progressServiceId. A CreatePayload counts only when its content is a ProgressService. A
     * NewItemPayload counts only when its newItem is a history. Any other payload, null included,
     * skips the sibling refresh but still reaches changeContent.
     */
    fun changeProgressServiceHistory(state: AppState, action: Action<*>) {
        val payload = action.payload
        when {
            payload is ProgressServiceHistory -> updateAllProgressServiceHistories(state, payload.progressServiceId)
            payload is CreatePayload<*> -> {
                val content = payload.content
                if (content is ProgressService)
                    updateAllProgressServiceHistories(state, content.id)
            }
            // This goes to the Any overload, so a newItem that is not a ProgressServiceHistory is
            // ignored.
            payload is NewItemPayload<*> -> updateAllProgressServiceHistories(state, payload.newItem)
        }

        changeContent(state, payload)
    }

    @AfterActions(
            filter = [
                "CREATED_RECORD"
            ]
    )
    /**
     * CREATED_RECORD is shared by every record type, so only a ProgressService new item acts here.
     * For example, a new service with id 7 causes every history whose progressServiceId is 7 to be
     * put again.
     */
    fun updateProgressServiceHistoriesByProgressServiceCreated(state: AppState, action: Action<out NewItemPayload<out FlexibleEditable>>) {
        val payload = action.payload
        if (payload != null && payload.newItem is ProgressService)
            updateAllProgressServiceHistories(state, payload.newItem.id)
    }

    @AfterAction(action = "DELETE_PROGRESS_SERVICE_HISTORY")
    fun deleteHistories(state: AppState, action: Action<ProgressServiceHistory>) {
        // A null payload makes the whole handler do nothing.
        action.payload?.let {
            // Siblings are refreshed before the record itself goes to deleteContent.
            updateAllProgressServiceHistories(state, it.progressServiceId)
            deleteContent(state, it)
        }
    }

    /**
     * This runs before reducers handle the action, so the filter sees the histories as they were
     * before the deletion.
     */
    @BeforeAction(action = "DELETE_DRAFT_PROGRESS_SERVICE_HISTORY")
    fun deleteDraftHistories(state: AppState, action: Action<ProgressService>) {
        action.payload?.let {
            val histories = state.progressServiceHistories.values
                    .filter { data -> data.progressServiceId == it.id && data.draft }

            // Each matching draft is deleted one at a time; non-draft histories of the same
            // service are left alone.
            histories.forEach { deleteContent(state, it) }
        }
    }

    @AfterAction(action = "REMOVE_PROGRESS_SERVICE_HISTORY")
    fun removeProgressServiceHistory(state: AppState, action: Action<ProgressServiceHistory>) {
        action.payload?.let {
            updateAllProgressServiceHistories(state, it.progressServiceId)
            removeContent(it)
        }
    }

    /**
     * This is the overload for untyped values; anything that is not a ProgressServiceHistory is
     * ignored.
     */
    private fun updateAllProgressServiceHistories(state: AppState, content: Any) {
        if (content is ProgressServiceHistory)
            updateAllProgressServiceHistories(state, content.progressServiceId)
    }

    private fun updateAllProgressServiceHistories(state: AppState, progressServiceId: Int) {
        // This scans every history in state. An id with no histories hands an empty list to
        // putAll.
        val all = state.progressServiceHistories.values.filter { it.progressServiceId == progressServiceId }

        putAll(all)
    }

    private fun updateProgressService(state: AppState, progressServiceId: Int) {
        val progressService = state.progressServices.get(progressServiceId)

        if (progressService != null) {
            log("Update progress service by progress service history")

            ObjectBox.boxStore?.boxFor(ProgressService::class.java)?.put(progressService)
        }
    }

    private fun updateProgress(state: AppState, progressServiceId: Int) {
        val progressService = state.progressServices.get(progressServiceId)

        if (progressService != null) {
            val progress = state.progresses.get(progressService.progressId)
            if (progress != null) {
                ObjectBox.boxStore?.boxFor(Progress::class.java)?.put(progress)
            }
        }
    }
}
