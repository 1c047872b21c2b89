package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

object DatasheetReducerHelper {

    /**
     * Puts the datasheet under its id, in a copy of the map, so the previous state stays untouched.
     */
    fun setDatasheet(state: AppState, datasheet: Datasheet) = state.copy(
            datasheets = state.datasheets.toMutableMap().apply { put(datasheet.id, datasheet) }
    )
}
