package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.reducers.helpers.DatasheetReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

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

    @Reduce("SYNC_ERROR_DATASHEET")
    fun syncErrorDatasheet(state: AppState, datasheet: Datasheet): AppState =
            state.datasheets[datasheet.id]?.let { DatasheetReducerHelper.setDatasheet(state, it.copy(syncError = true)) } ?: state
}
