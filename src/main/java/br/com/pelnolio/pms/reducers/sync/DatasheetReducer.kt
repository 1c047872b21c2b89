/*
 * Keeps state.datasheets in step with edit-screen resets, removals, picture deletions and sync
 * errors. Each handler builds a new map instead of changing the old one. A picture removal or sync
 * error for a datasheet that is not in state returns the state as it was.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.reducers.helpers.DatasheetReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.extensions.findPicture
import java.util.Date

class DatasheetReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * The edit screen sends back the datasheet as it was opened, dropping the unsaved changes.
     */
    @Reduce("RESET_DATASHEET")
    fun resetDatasheet(state: AppState, datasheet: Datasheet): AppState =
            DatasheetReducerHelper.setDatasheet(state, datasheet)

    @Reduce("REMOVE_DATASHEET")
    fun removeDatasheet(state: AppState, datasheet: Datasheet): AppState =
            state.copy(datasheets = state.datasheets - datasheet.id)

    /** As for the other records: a picture not yet uploaded leaves the datasheet and its column. */
    @Reduce("REMOVE_PICTURE")
    fun removePicture(state: AppState, payload: RemovePicturePayload<*>): AppState {
        // The datasheet is read from state by the payload's id, not taken from the payload. Later
        // edits are kept, and a payload whose content is not a Datasheet leaves the state
        // untouched.
        val datasheet = (payload.content as? Datasheet)?.let { state.datasheets[it.id] } ?: return state
        // Only an uploaded picture stops the removal. A uuid that is not found goes on and filters
        // nothing out.
        if (datasheet.findPicture(payload.uuid)?.isUploaded == true) return state
        // The column map is copied because the result of removePictureFromFlexList is not used.
        // Its effect lands on next's own map, and the datasheet still in state keeps the map it
        // had.
        val next = datasheet.copy(flexibleColumns = LinkedHashMap(datasheet.flexibleColumns),
                pictures = datasheet.pictures.filter { it.uuid != payload.uuid }, updatedAt = Date()).touch()
        next.removePictureFromFlexList(payload.column, payload.uuid)
        return DatasheetReducerHelper.setDatasheet(state, next)
    }

    /**
     * Only a datasheet already in state is flagged. The flag goes on the state's copy, so the
     * payload's other fields do not overwrite it.
     */
    @Reduce("SYNC_ERROR_DATASHEET")
    fun syncErrorDatasheet(state: AppState, datasheet: Datasheet): AppState =
            state.datasheets[datasheet.id]?.let { DatasheetReducerHelper.setDatasheet(state, it.copy(syncError = true)) } ?: state
}
