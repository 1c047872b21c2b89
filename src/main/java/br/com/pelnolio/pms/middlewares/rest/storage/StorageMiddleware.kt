/*
 * Connects state actions to ObjectBox storage. After selected actions it either saves the state or
 * runs fetch queries and dispatches their results. Before the matrix lookup actions it fills a
 * buffer instead. Fetch results go back through responseFetchContent, marked with the calling
 * action's name, and matrix results go through saveBuffer under an id taken from the payload.
 * Handlers that need a filter, a period or a payload do nothing when it is null.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.MatrixAxisPayload
import br.com.pelnolio.pms.models.payloads.MatrixCellsPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPeriodPayload
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.FetchQueries
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import com.pelnolio.pms.sync.storage.objectbox.PlanningFetchQueries
import com.pelnolio.pms.sync.storage.objectbox.Queries

class StorageMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "SELECT_SUBPROJECT")
    fun saveAppState(state: AppState, action: Action<*>) {
        // Writes the whole AppState after SELECT_SUBPROJECT has been handled.
        ObjectBox.putState(state)
    }

    @AfterAction(action = "FETCH_REQUESTS")
    fun fetchRequests(state: AppState, action: Action<*>) {
        val payload = FetchQueries.fetchRequests().copy(callerAction = action.name)
        ActionCreator.getInstance().responseFetchContent(payload)
    }

    @AfterAction(action = "REQUEST_FETCH_CONTENT")
    fun requestFetchContent(state: AppState, action: Action<*>) {
        state.filter?.let {
            val convertedType = SyncConstants.converter(it.name)
            // Without a requestId, the query fetches request content for the converted type. With
            // one, the requests already in state are passed to fetchContent inside a payload that
            // already carries callerAction.
            val payload = if (it.requestId == null) {
                FetchQueries.fetchRequestContent(convertedType, it).copy(callerAction = action.name)
            } else {
                val requestPayload = ChangeStatePayload(mapOf("requests" to state.requests), callerAction = action.name)
                FetchQueries.fetchContent(convertedType, it, requestPayload)
            }
            ActionCreator.getInstance().responseFetchContent(payload)
        }
    }

    @AfterAction(action = "PROGRESS_SERVICE_FETCH_CONTENT")
    fun progressServiceFetchContent(state: AppState, action: Action<ProgressServiceFetchPayload>) {
        // Missing payload fields are passed on as null instead of skipping the fetch, so a result
        // is dispatched every time this action arrives.
        val payload = PlanningFetchQueries.fetchContent(action.payload?.date, action.payload?.responsibleInt)
                .copy(callerAction = action.name)
        ActionCreator.getInstance().responseFetchContent(payload)
    }

    @AfterAction(action = "PROGRESS_SERVICE_FETCH_PERIOD_CONTENT")
    fun progressServiceFetchPeriodContent(state: AppState, action: Action<ProgressServiceFetchPeriodPayload>) {
        // Unlike the single-date fetch above, nothing is dispatched when the period is missing.
        action.payload?.period?.let {
            ActionCreator.getInstance().responseFetchContent(
                    PlanningFetchQueries.fetchPeriodContent(it, state, action.payload?.responsibleInt)
                            .copy(callerAction = action.name))
        }
    }

    /**
     * Runs before GET_MATRIX_CELL is handled, and saves the cell it finds to the buffer under the
     * payload's matrixId.
     */
    @BeforeAction(action = "GET_MATRIX_CELL")
    fun getMatrixCell(state: AppState, action: Action<MatrixCellsPayload>) {
        action.payload?.let {
            val matrixCell = Queries.getMatrixCell(it.matrixId, it.columnId, it.rowId)
            val payload = BufferPayload(it.matrixId, content = matrixCell)
            ActionCreator.getInstance().saveBuffer(payload)
        }
    }

    @BeforeAction(action = "GET_MATRIX_AXES")
    fun getMatrixAxes(state: AppState, action: Action<MatrixAxisPayload>) {
        action.payload?.let {
            val matrixAxis = Queries.getAnotherMatrixAxisList(it.matrixId, it.axisId, it.axisType)
            // Unlike the cell handler, the buffer is keyed by the payload's id rather than
            // matrixId, and the axis list goes into the content field.
            val payload = BufferPayload(it.id, content = matrixAxis)
            ActionCreator.getInstance().saveBuffer(payload)
        }
    }

}
