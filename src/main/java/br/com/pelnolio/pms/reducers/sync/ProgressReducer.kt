/*
 * Reduces progress-related actions on AppState, where each annotated method handles one action
 * name and returns a new state. Most handlers look up the stored progress by id, build a changed
 * copy and pass it to ProgressReducerHelper.update, setProgress or remove. If the id is not in
 * state, those handlers return the state unchanged. Cancelling takes two actions: CANCEL_PROGRESS
 * marks the progress canceled locally with pendingCancel set, and CANCELED_PROGRESS then applies
 * the payload's status and clears pendingCancel and syncError.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemByTemplatePayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressStatus
import com.pelnolio.pms.sync.models.base.Identifier
import com.pelnolio.pms.sync.models.extensions.findPicture

import java.util.Date

class ProgressReducer : BaseAnnotatedReducer<AppState>() {
    @Reduce(action = "PROGRESS_TITLES_RESULT")
    fun progressTitles(state: AppState, payload: Map<Int, ModelTitle>): AppState {
        return state.copy(progressTitleMap = payload)
    }

    @Reduce(action = "CANCEL_PROGRESS")
    fun cancelProgressSetToPending(state: AppState, payload: Progress): AppState {
        // A cancel for a progress that is not in state is ignored.
        val currentProgress = state.progresses[payload.id] ?: return state

        // If the state has no status for "canceled", nothing is changed, so the progress is never
        // flagged as pending cancel.
        val nextProgressStatus = state.getProgressStatus("canceled") ?: return state

        // Marks the cancellation as waiting to be sent to the server
        val nextProgress = currentProgress.copy(progressStatusId = nextProgressStatus.id, pendingCancel = true)

        return ProgressReducerHelper.update(state, nextProgress)
    }

    @Reduce(action = "CANCELED_PROGRESS")
    fun cancelProgress(state: AppState, payload: Progress): AppState {
        val currentProgress = state.progresses[payload.id] ?: return state

        // Only status and updatedAt come from the payload; every other field keeps the stored
        // value, so local data on the progress survives the confirmation.
        val nextProgress = currentProgress.copy(progressStatusId = payload.progressStatusId,
            updatedAt = payload.updatedAt, syncError = false, pendingCancel = false)

        return ProgressReducerHelper.update(state, nextProgress)
    }

    @Reduce(action = "REMOVE_PICTURE")
    fun removePicture(state: AppState, removePicturePayload: RemovePicturePayload<*>): AppState {

        val content = removePicturePayload.content
        // The payload content is generic; for any content other than a Progress, this reducer
        // leaves the state as it is.
        if (content !is Progress) return state

        val progress = state.progresses[content.id] ?: return state

        val picture = progress.findPicture(removePicturePayload.uuid)
        // An uploaded picture is kept and the state is returned unchanged. A uuid with no matching
        // picture still goes on to the removal steps below, which then remove nothing from the
        // set.
        if (picture != null && picture.isUploaded)
            return state

        val pictures = progress.pictures.toMutableSet()
        // Every picture with this uuid is dropped, not just the first one.
        pictures.removeAll { it.uuid == removePicturePayload.uuid }

        // The copy below passes progress.flexibleColumns explicitly, and that value is read after
        // this call.
        progress.removePictureFromFlexList(removePicturePayload.column,
            removePicturePayload.uuid)

        // distinctBy keeps the first picture seen for each uuid, so the result holds at most one
        // picture per uuid.
        return ProgressReducerHelper.setProgress(state, progress.copy(flexibleColumns = progress.flexibleColumns,
            pictures = pictures.distinctBy { it.uuid }).touch())
    }

    @Reduce(action = "RESET_PROGRESS")
    fun resetProgress(state: AppState, progress: Progress): AppState {
        return ProgressReducerHelper.update(state, progress)
    }

    @Reduce(action = "SYNC_ERROR_PROGRESS")
    fun syncErrorProgress(state: AppState, payload: Progress): AppState {
        val currentProgress = state.progresses[payload.id] ?: return state
        // Only the error flag changes; the payload's other fields are ignored.
        return ProgressReducerHelper.update(state, currentProgress.copy(syncError = true))
    }

    @Reduce(action = "REMOVE_PROGRESS")
    fun removeProgress(state: AppState, progress: Progress): AppState {
        return ProgressReducerHelper.remove(state, progress.id)
    }

    @Reduce(action = "NEW_PROGRESS_BY_EAV_TEMPLATE")
    fun newProgressByEavTemplate(state: AppState, payload: CreatePayload<NewItemByTemplatePayload>): AppState {

        // With no "pending" status in state, the new progress gets status id 0 (see below).
        val pendingStatus: ProgressStatus? = state.progressStatuses.values.firstOrNull { it.i18nId == "pending" }

        val nextId = payload.nextId
        val templateId = payload.content.templateId
        val requestId = payload.content.requestId
        val progressStatusId = (pendingStatus?.id ?: 0)
        val uuid = Identifier.generateUUID()
        val createdAt = Date()
        val updatedAt = Date()

        val nextProgress = Progress(
            id = nextId,
            progressStatusId = progressStatusId,
            requestId = requestId ?: 0,
            createdAt = createdAt,
            updatedAt = updatedAt,
            eavTemplateId = templateId,
            new = true,
            dirty = true,
            uuid = uuid
        )

        // The id comes from payload.nextId, and the counter is bumped first. The progress is then
        // added to that bumped state, so both changes are kept in the result.
        val nextState = ReducerHelper.incrementNextAvailableId(state)

        return ProgressReducerHelper.update(nextState, nextProgress)
    }
}
