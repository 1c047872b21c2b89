package br.com.pelnolio.pms.reducers

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload

/**
 * The search and schedule filters are put in state for SearchStorageMiddleware and
 * ScheduleFilterStorageMiddleware, which run them after the action and answer with SEARCH_RESULT
 * and SCHEDULE_RESULT.
 */
class SearchReducer : BaseAnnotatedReducer<AppState>() {

    @Reduce("SEARCH")
    fun search(state: AppState, search: Search): AppState = state.copy(search = search)

    // The contents found with the result (requests, estimates...) go in with it.
    @Reduce("SEARCH_RESULT")
    fun searchResult(state: AppState, payload: ChangeStatePayload): AppState =
        state.set(payload.contents).copy(searchResult = payload.searchResult)

    // Without a searchResult the getters read the full collections again.
    @Reduce("CLEAR_SEARCH")
    fun clearSearch(state: AppState, payload: Any?): AppState = state.copy(search = null, searchResult = null)

    @Reduce("FILTER_BY_SCHEDULE")
    fun filterBySchedule(state: AppState, filter: ScheduleFilter): AppState = state.copy(scheduleFilter = filter)

    @Reduce("FILTER_INSPECTS_BY_SCHEDULE")
    fun filterInspectsBySchedule(state: AppState, filter: ScheduleFilter): AppState = state.copy(scheduleFilter = filter)

    @Reduce("FILTER_BY_SCHEDULE_ALL_RESPONSIBLES")
    fun filterByScheduleAllResponsibles(state: AppState, filter: ScheduleAllResponsiblesFilter): AppState =
        state.copy(scheduleAllResponsiblesFilter = filter)

    @Reduce("SCHEDULE_RESULT")
    fun scheduleResult(state: AppState, payload: SchedulePayload): AppState = state.copy(scheduleResult = payload.contents)
}
