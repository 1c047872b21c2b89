/*
 * Reduces picture actions for progress services in AppState. The three upload actions find the
 * service by picture.imageableId, adjust the picture's uploading, sync and dirty flags, and swap
 * it in through setPicture. The comment action finds the service by payload.content.id and edits
 * the comment of the matching picture. Every change goes out through
 * ProgressServiceReducerHelper.update. If no service matches, the state is returned unchanged.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.reducers.helpers.ProgressServiceReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.ProgressService

import java.util.LinkedList

class ProgressServicePictureReducer: BaseAnnotatedReducer<AppState>() {
    @Reduce(action = "UPLOAD_PICTURE_STARTED_PROGRESS_SERVICE")
    fun uploadProgressServicePictureStarted(state: AppState, picture: Picture): AppState {
        val progressService = state.progressServices[picture.imageableId] ?: return state

        return setPicture(progressService, picture.copy(uploading = true), state)
    }

    @Reduce(action = "UPLOAD_PICTURE_SUCCESS_PROGRESS_SERVICE")
    fun uploadProgressServicePictureSuccess(state: AppState, picture: Picture): AppState {
        val progressService = state.progressServices[picture.imageableId] ?: return state
        val currentPicture = progressService.pictures.firstOrNull { it.uuid == picture.uuid }

        // The payload's localFilePath is replaced by the stored picture's path, so it becomes null
        // when no stored picture has this uuid.
        return setPicture(progressService, picture.copy(uploading = false,
            localFilePath = currentPicture?.localFilePath,
            dirty = false,
            syncError = false), state)
    }

    @Reduce(action = "UPLOAD_PICTURE_FAILED_PROGRESS_SERVICE")
    fun uploadProgressServicePictureFailed(state: AppState, picture: Picture): AppState {
        val progressService = state.progressServices[picture.imageableId] ?: return state

        return setPicture(progressService, picture.copy(uploading = false, syncError = true), state)
    }

    @Reduce(action = "UPLOAD_PICTURE_COMMENT_PROGRESS_SERVICE")
    fun saveProgressServicePictureComment(state: AppState, payload: PictureCommentPayload<ProgressService>): AppState {
        val progressService = state.progressServices[payload.content.id] ?: return state

        // The new comment is compared with the comment carried in the payload's picture, not the
        // stored one.
        if (payload.comment == payload.picture.comment) {
            return state
        }

        val pictures = LinkedList(progressService.pictures)
        // A picture missing from the service leaves the state unchanged.
        val picture = pictures.firstOrNull { it.uuid == payload.picture.uuid } ?: return state
        val nextPicture = picture.copy(comment = payload.comment).touch()

        // Removing and re-adding moves the edited picture to the end of the list.
        pictures.remove(picture)
        pictures.add(nextPicture)

        // This path touches the service, while setPicture does not.
        val nextProgressService = progressService.copy(pictures = pictures).touch()

        return ProgressServiceReducerHelper.update(state, nextProgressService)
    }

    // Replaces the picture with the same uuid, or appends it
    private fun setPicture(progressService: ProgressService, picture: Picture, state: AppState): AppState {
        // Order is not kept: for pictures [a, b, c] and a new b', the result is [a, c, b'].
        val pictures = progressService.pictures.asSequence().filter { it.uuid != picture.uuid }.toMutableList()
        pictures.add(picture)
        return ProgressServiceReducerHelper.update(state, progressService.copy(pictures = pictures))
    }

}
