/*
 * Keeps each datasheet's picture and signature lists in step with the upload and comment actions
 * for their images. Each reducer finds the datasheet by the picture's imageableId, or by the
 * payload's content id for comments, and returns the state unchanged when there is none. Otherwise
 * it builds a copy of the picture with new status flags. setPicture or setSignature then replaces
 * the entry with the same uuid and stores the copied datasheet through
 * DatasheetReducerHelper.setDatasheet. Because every step replaces by uuid, repeated actions for
 * one uuid leave a single entry.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.reducers.helpers.DatasheetReducerHelper
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Picture
import java.util.LinkedList

class DatasheetPictureReducer : BaseAnnotatedReducer<AppState>() {
    @Reduce("UPLOAD_PICTURE_STARTED_DATASHEET")
    fun uploadDatasheetPictureStarted(
        state: AppState,
        picture: Picture,
    ): AppState {
        // Adds or replaces the picture with uploading set to true, so a picture not yet in the
        // list is added here.
        return state.datasheets[picture.imageableId]
            ?.let { setPicture(it, picture.copy(uploading = true), state) }
            ?: state
    }

    @Reduce("UPLOAD_PICTURE_SUCCESS_DATASHEET")
    fun uploadDatasheetPictureSuccess(
        state: AppState,
        picture: Picture,
    ): AppState {
        return state.datasheets[picture.imageableId]
            ?.let { datasheet ->
                val oldPicture: Picture? = datasheet.pictures.firstOrNull { it.uuid == picture.uuid }
                setPicture(
                    datasheet,
                    picture.copy(
                        localFilePath = oldPicture?.localFilePath,
                        uploading = false,
                        dirty = false,
                        syncError = false,
                    ),
                    state
                )
            } ?: state
    }

    @Reduce("UPLOAD_PICTURE_FAILED_DATASHEET")
    fun uploadDatasheetPictureFailed(
        state: AppState,
        picture: Picture,
    ): AppState {
        // On failure the picture stays in the list with syncError set and uploading cleared, while
        // dirty keeps whatever value the incoming picture carries.
        return state.datasheets[picture.imageableId]
            ?.let { datasheet ->
                setPicture(datasheet, picture.copy(syncError = true, uploading = false), state)
            } ?: state
    }

    @Reduce("UPLOAD_PICTURE_COMMENT_DATASHEET")
    fun saveDatasheetPictureComment(
        state: AppState,
        payload: PictureCommentPayload<Datasheet>,
    ): AppState {
        return state.datasheets[payload.content.id]
            ?.let {
                // An unchanged comment returns the state as it is, so neither the picture nor the
                // datasheet is touched.
                if (payload.comment == payload.picture.comment) return state

                // Edits a copy of the list, so the datasheet held in the current state is not
                // changed in place.
                val updatedPictures = LinkedList(it.pictures)
                // The match is taken from the stored list by uuid, so only the comment comes from
                // the payload and every other field keeps its stored value. The edited picture
                // moves to the end of the list.
                updatedPictures.find { picture -> picture.uuid == payload.picture.uuid }?.let { picture ->
                    updatedPictures.remove(picture)
                    updatedPictures.add(
                        picture.copy(comment = payload.comment)
                            .touch()
                    )

                    val updatedDatasheet = it.copy(
                        pictures = updatedPictures
                    ).touch()
                    return DatasheetReducerHelper.setDatasheet(state, updatedDatasheet)
                }
                // No picture with that uuid leaves the state unchanged.
                state
            }
            ?: return state
    }

    @Reduce("UPLOAD_SIGNATURE_STARTED_DATASHEET")
    fun uploadSignatureStarted(
        state: AppState,
        picture: Picture,
    ): AppState {
        // Same flow as for pictures, but on the datasheet's signatures list.
        return state.datasheets[picture.imageableId]
            ?.let { setSignature(it, picture.copy(uploading = true), state) }
            ?: state
    }

    @Reduce("UPLOAD_SIGNATURE_SUCCESS_DATASHEET")
    fun uploadSignatureSuccess(
        state: AppState,
        picture: Picture,
    ): AppState {
        return state.datasheets[picture.imageableId]
            ?.let { datasheet ->
                val oldPicture: Picture? = datasheet.signatures.firstOrNull { it.uuid == picture.uuid }
                setSignature(
                    datasheet,
                    picture.copy(
                        localFilePath = oldPicture?.localFilePath,
                        uploading = false,
                        dirty = false,
                        syncError = false,
                    ),
                    state
                )
            } ?: state
    }

    @Reduce("UPLOAD_SIGNATURE_FAILED_DATASHEET")
    fun uploadSignatureFailed(
        state: AppState,
        picture: Picture,
    ): AppState {
        return state.datasheets[picture.imageableId]
            ?.let { datasheet ->
                setSignature(datasheet, picture.copy(syncError = true, uploading = false), state)
            } ?: state
    }

    private fun setPicture(datasheet: Datasheet, picture: Picture, state: AppState): AppState {
        // Every entry with the uuid is dropped and the new one is appended, so duplicates collapse
        // into one and order shifts. For example, replacing b in [a, b, c] gives [a, c, b'].
        val pics = datasheet.pictures.asSequence().filterNot { it.uuid == picture.uuid }.toMutableList()
        pics.add(picture)

        return DatasheetReducerHelper.setDatasheet(state, datasheet.copy(pictures = pics))
    }

    private fun setSignature(datasheet: Datasheet, picture: Picture, state: AppState): AppState {
        // Same replacement rule as setPicture, applied to signatures.
        val sigs = datasheet.signatures.asSequence().filterNot { it.uuid == picture.uuid }.toMutableList()
        sigs.add(picture)

        return DatasheetReducerHelper.setDatasheet(state, datasheet.copy(signatures = sigs))
    }
}
