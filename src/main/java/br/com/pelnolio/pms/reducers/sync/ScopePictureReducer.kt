/*
 * Handles the upload lifecycle of scope pictures and signatures, and edits to picture comments,
 * with each reducer returning a new AppState. The upload reducers find the scope by the picture's
 * imageableId and leave state unchanged when no scope matches. They set the uploading, syncError
 * and dirty flags on the action's picture. Then they pass it to setPicture or setSignature, which
 * replace the entry by uuid and store the scope through ScopeReducerHelper.setScope.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.reducers.helpers.ScopeReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Scope

import java.util.LinkedList

class ScopePictureReducer: BaseAnnotatedReducer<AppState>() {

    /**
     * The started, success and failed reducers each replace the stored entry with the action's
     * picture, so every field except the flags set here comes from the payload.
     */
    @Reduce("UPLOAD_PICTURE_STARTED_SCOPE")
    fun uploadScopePictureStarted(state: AppState, picture: Picture): AppState {
        val scope = state.scopes[picture.imageableId]
        return when {
            scope != null -> setPicture(scope, picture.copy(uploading = true), state)
            else -> state
        }
    }

    @Reduce("UPLOAD_PICTURE_SUCCESS_SCOPE")
    fun uploadScopePictureSuccess(state: AppState, picture: Picture): AppState {
        val scope = state.scopes[picture.imageableId]
        return when {
            scope != null -> {
                // The stored copy is looked up only to carry its localFilePath over; if no entry
                // with this uuid exists, the path becomes null.
                val currentPicture = scope.pictures.firstOrNull{ it.uuid == picture.uuid }
                setPicture(scope, picture.copy(dirty = false, uploading = false, syncError = false, localFilePath = currentPicture?.localFilePath), state)
            }
            else -> state
        }
    }

    @Reduce("UPLOAD_PICTURE_FAILED_SCOPE")
    fun uploadScopePictureFailed(state: AppState, picture: Picture): AppState {
        val scope = state.scopes[picture.imageableId]
        return when {
            // Unlike the success path, dirty is left as the payload has it, and only uploading and
            // syncError change.
            scope != null -> setPicture(scope, picture.copy(uploading = false, syncError = true), state)
            else -> state
        }
    }

    /**
     * The signature reducers mirror the picture ones but work on scope.signatures through
     * setSignature.
     */
    @Reduce("UPLOAD_SIGNATURE_STARTED_SCOPE")
    fun uploadSignatureStarted(state: AppState, picture: Picture): AppState {
        val scope = state.scopes[picture.imageableId]
        return when {
            scope != null -> setSignature(scope, picture.copy(uploading = true), state)
            else -> state
        }
    }

    @Reduce("UPLOAD_SIGNATURE_SUCCESS_SCOPE")
    fun uploadSignatureSuccess(state: AppState, picture: Picture): AppState {
        val scope = state.scopes[picture.imageableId]
        return when {
            scope != null -> {
                val currentSignature = scope.signatures.firstOrNull{ it.uuid == picture.uuid }
                setSignature(scope, picture.copy(dirty = false, uploading = false, syncError = false, localFilePath = currentSignature?.localFilePath), state)
            }
            else -> state
        }
    }

    @Reduce("UPLOAD_SIGNATURE_FAILED_SCOPE")
    fun uploadSignatureFailed(state: AppState, picture: Picture): AppState {
        val scope = state.scopes[picture.imageableId]
        return when {
            scope != null -> setSignature(scope, picture.copy(uploading = false, syncError = true), state)
            else -> state
        }
    }

    /**
     * Drops every signature with the same uuid and appends the new one, so the list holds one
     * entry for that uuid and the updated signature moves to the end; unlike the comment reducer,
     * touch() is not applied to the scope.
     */
    private fun setSignature(scope: Scope, picture: Picture, state: AppState): AppState {
        val signatures = scope
                .signatures
                .filter{it.uuid != picture.uuid}
                .toMutableList()
        signatures.add(picture)
        val newScope = scope.copy(signatures = signatures)
        return ScopeReducerHelper.setScope(state, newScope)
    }

    /**
     * Looks up the scope by payload.content.id rather than imageableId; a missing scope or picture
     * leaves state unchanged.
     */
    @Reduce("UPLOAD_PICTURE_COMMENT_SCOPE")
    fun saveScopePictureComment(state: AppState, payload: PictureCommentPayload<Scope>): AppState =
            state.scopes[payload.content.id]?.let {scope ->
                if(payload.comment == payload.picture.comment) {
                    return state;
                }
                // The list is copied, so removing and appending do not alter the scope held in the
                // current state.
                val pictures = LinkedList(scope.pictures);
                pictures.firstOrNull{ pic ->
                    pic.uuid == payload.picture.uuid
                }?.let { picture ->
                    val newPicture = picture.copy(
                            comment = payload.comment
                    ).touch()

                    // Removing and re-adding moves the edited picture to the end of the list, the
                    // same order setPicture produces.
                    pictures.remove(picture);
                    pictures.add(newPicture);

                    // touch() is applied to both the edited picture and its scope, whereas the
                    // upload reducers touch neither.
                    val updatedScope = scope.copy(
                            pictures = pictures
                    ).touch();

                    ScopeReducerHelper.setScope(state, updatedScope)
                } ?: state
            } ?: state

    /**
     * Uses the same replace-by-uuid scheme as setSignature, applied to scope.pictures.
     */
    private fun setPicture(scope: Scope, picture: Picture, state: AppState): AppState {
        val pictures = scope
                .pictures
                .filter{it.uuid != picture.uuid}
                .toMutableList()
        pictures.add(picture)
        val newScope = scope.copy(pictures = pictures)
        return ScopeReducerHelper.setScope(state, newScope)
    }
}
