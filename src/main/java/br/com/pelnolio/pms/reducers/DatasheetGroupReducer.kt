package br.com.pelnolio.pms.reducers

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload

/**
 * The datasheet list screens' fetched groups and counts, which DatasheetsDatabaseMiddleware
 * answers with, and their clearing when the screens close.
 */
class DatasheetGroupReducer : BaseAnnotatedReducer<AppState>() {

    @Reduce("ADD_DATASHEET_GROUPS")
    fun addDatasheetGroups(state: AppState, groups: Map<String, DatasheetGroupPayload>): AppState =
        state.copy(datasheetGroupsResult = groups)

    // The group screen reads its group by its header.
    @Reduce("ADD_DATASHEET_GROUP_CONTENT")
    fun addDatasheetGroupContent(state: AppState, group: DatasheetGroupPayload): AppState =
        state.copy(datasheetGroupsResult = state.datasheetGroupsResult + (group.header to group))

    // Counts of other templates, still shown by the template list, are kept.
    @Reduce("UPDATE_DATASHEET_BY_TEMPLATES_COUNT")
    fun updateDatasheetCount(state: AppState, counts: Map<Int, Int>): AppState =
        state.copy(datasheetCountByTemplate = state.datasheetCountByTemplate + counts)

    @Reduce("CLEAR_DATASHEET_BY_TEMPLATES_COUNT")
    fun clearDatasheetCount(state: AppState, payload: Any?): AppState = state.copy(datasheetCountByTemplate = linkedMapOf())

    @Reduce("CLEAR_DATASHEET_FILTER_BUFFER")
    fun clearDatasheetFilterBuffer(state: AppState, payload: Any?): AppState = state.copy(datasheetFilterStepBuffer = listOf())

    @Reduce("CLEAR_DATASHEETS")
    fun clearDatasheets(state: AppState, payload: Any?): AppState = state.copy(datasheets = linkedMapOf())
}
