/*
 * Reducers that track the upload progress of an inspection's pictures and signatures, and edits to
 * a picture's comment. Each upload handler looks the inspection up by the payload's imageableId
 * and returns the state untouched when it is missing. Otherwise it flags a copy of the payload and
 * passes it to setPicture or setSignature, which swap it into the right list by uuid. The rebuilt
 * inspection is written back through InspectReducerHelper.setInspect, so no state object is
 * changed in place.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.reducers.helpers.InspectReducerHelper
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import java.util.LinkedList

class InspectPictureReducer() : BaseAnnotatedReducer<AppState>() {

    @Reduce(action = "UPLOAD_PICTURE_STARTED_INSPECT")
    fun uploadPictureStarted(state: AppState, picture: Picture): AppState {
        return state.inspects[picture.imageableId]
            ?.let { inspect ->
                setPicture(inspect, picture.copy(uploading = true), state)
            }
            ?: state
    }

    @Reduce(action = "UPLOAD_PICTURE_SUCCESS_INSPECT")
    fun uploadPictureSuccess(state: AppState, picture: Picture): AppState {
        // The success payload's localFilePath is replaced by the one on the stored picture with
        // the same uuid, so the device path survives the server reply; with no stored match it
        // becomes null.
        return state.inspects[picture.imageableId]
            ?.let { inspect ->
                setPicture(
                    inspect, picture.copy(
                        uploading = false,
                        dirty = false,
                        syncError = false,
                        localFilePath = inspect.pictures.find { it.uuid == picture.uuid }?.localFilePath
                    ), state
                )
            }
            ?: state
    }

    @Reduce(action = "UPLOAD_PICTURE_FAILED_INSPECT")
    fun uploadPictureFailed(state: AppState, picture: Picture): AppState {
        // Only uploading and syncError are set here; dirty keeps whatever value the payload
        // carries.
        return state.inspects[picture.imageableId]
            ?.let { inspect ->
                setPicture(inspect, picture.copy(uploading = false, syncError = true), state)
            }
            ?: state
    }

    @Reduce(action = "UPLOAD_SIGNATURE_STARTED_INSPECT")
    fun uploadSignatureStarted(state: AppState, picture: Picture): AppState {
        return state.inspects[picture.imageableId]
            ?.let { inspect ->
                setSignature(inspect, picture.copy(uploading = true), state)
            }
            ?: state
    }

    @Reduce(action = "UPLOAD_SIGNATURE_SUCCESS_INSPECT")
    fun uploadSignatureSuccess(state: AppState, picture: Picture): AppState {
        // Same rule as the picture success path, but the path is read from signatures, since
        // signatures live in their own list.
        return state.inspects[picture.imageableId]
            ?.let { inspect ->
                setSignature(
                    inspect, picture.copy(
                        uploading = false,
                        dirty = false,
                        syncError = false,
                        localFilePath = inspect.signatures.find { it.uuid == picture.uuid }?.localFilePath
                    ), state
                )
            }
            ?: state
    }

    @Reduce(action = "UPLOAD_SIGNATURE_FAILED_INSPECT")
    fun uploadSignatureFailed(state: AppState, picture: Picture): AppState {
        return state.inspects[picture.imageableId]
            ?.let { inspect ->
                setSignature(
                    inspect, picture.copy(uploading = false, syncError = true),
                    state
                )
            }
            ?: state
    }

    private fun setPicture(inspect: Inspect, picture: Picture, state: AppState): AppState {
        // Drops every entry with the same uuid and appends the new one, so a replaced picture
        // moves to the end: [A, B, C] with a new B gives [A, C, B]. An unknown uuid is simply
        // appended.
        val pictures = inspect.pictures
            .asSequence()
            .filter { it.uuid != picture.uuid }.toMutableList()

        pictures.add(picture)

        return InspectReducerHelper.setInspect(
            state,
            inspect.copy(
                pictures = pictures
            )
        )
    }


    private fun setSignature(inspect: Inspect, signature: Picture, state: AppState): AppState {
        // Same replace-by-uuid rule as setPicture, applied to the signatures list.
        val signatures = inspect.signatures
            .asSequence()
            .filter { it.uuid != signature.uuid }.toMutableList()

        signatures.add(signature)

        return InspectReducerHelper.setInspect(
            state,
            inspect.copy(
                signatures = signatures
            )
        )
    }

    @Reduce(action = "UPLOAD_PICTURE_COMMENT_INSPECT")
    fun saveInspectPictureComment(
        state: AppState,
        payload: PictureCommentPayload<Inspect>
    ): AppState {
        // The inspection is found through findInspection with the payload content's id rather than
        // by reading the map directly, and a missing one leaves the state unchanged.
        val inspect = state.findInspection(payload.content.id) ?: return state

        // Compares against the comment on the payload's picture, not the stored one, so an
        // unchanged comment produces no new state.
        if (payload.comment == payload.picture.comment) {
            return state
        }

        val pictureList = LinkedList<Picture>(inspect.pictures)
        // An unknown uuid leaves nothing to edit, so the state is returned as is.
        val picture =
            pictureList.firstOrNull { it.uuid == payload.picture.uuid }
                ?: return state

        val copiedPicture = picture
            .copy(comment = payload.comment)
            .touch()

        // Removing and then appending moves the edited picture to the end of the list, the same
        // ordering setPicture produces.
        pictureList.remove(picture)
        pictureList.add(copiedPicture)

        // touch() is applied to the inspection as well as to the picture inside it.
        val copiedInspect =
            inspect.copy(
                pictures = pictureList
            ).touch()

        return InspectReducerHelper.setInspect(
            state,
            copiedInspect
        )
    }
}
