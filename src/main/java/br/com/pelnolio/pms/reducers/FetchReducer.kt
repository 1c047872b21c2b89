package br.com.pelnolio.pms.reducers

import android.location.Location
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.helpers.DeviceLocation
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload

/**
 * fetchActions holds the names of the fetches under way (isFetching): FetchMiddleware and the
 * database middlewares start one under the caller's action name and complete it when the response
 * carrying that callerAction arrives.
 */
class FetchReducer : BaseAnnotatedReducer<AppState>() {

    @Reduce("FETCH_STARTED")
    fun fetchStarted(state: AppState, action: String): AppState =
        state.copy(fetchActions = HashSet(state.fetchActions).apply { add(action) })

    @Reduce("FETCH_COMPLETED")
    fun fetchCompleted(state: AppState, action: String): AppState =
        state.copy(fetchActions = HashSet(state.fetchActions).apply { remove(action) })

    // StorageMiddleware reads the filter from state after this action.
    @Reduce("REQUEST_FETCH_CONTENT")
    fun requestFetchContent(state: AppState, filter: Filter): AppState = state.copy(filter = filter)

    // Each content replaces the state entry of its name; the payload's searchResult, or its
    // absence, replaces the current one. A fetch's empty result (the planning fetch's) is no search.
    @Reduce("RESPONSE_FETCH_CONTENT")
    fun responseFetchContent(state: AppState, payload: ChangeStatePayload): AppState =
        state.set(payload.contents).copy(searchResult = payload.searchResult?.takeIf { it.isNotEmpty() })

    @Reduce("REQUEST_TITLES_RESULT_SCOPING")
    fun requestTitlesForScoping(state: AppState, titles: Map<Int, RequestTitle>): AppState =
        state.copy(requestTitleMapForScoping = titles)

    @Reduce("REQUEST_TITLES_RESULT_INSPECTION")
    fun requestTitlesForInspection(state: AppState, titles: Map<Int, RequestTitle>): AppState =
        state.copy(requestTitleMapForInspection = titles)

    @Reduce("CLEAR_CONTRACT_COLUMNS")
    fun clearContractColumns(state: AppState, payload: Any?): AppState = state.copy(contractServicesColumns = listOf())

    @Reduce("UPDATE_DEVICE_CURRENT_LOCATION")
    fun updateDeviceCurrentLocation(state: AppState, location: Location): AppState =
        state.copy(deviceCurrentLocation = DeviceLocation(location.latitude, location.longitude))
}
