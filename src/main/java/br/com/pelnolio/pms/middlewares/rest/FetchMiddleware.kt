/*
 * Brackets fetch work with start and completion calls on the ActionCreator singleton. Before any
 * listed request or filter action, it reports a start under that action's name. After a response,
 * buffer save or schedule result, it reports completion for the payload's callerAction.
 */
package br.com.pelnolio.pms.middlewares.rest

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.BaseFetchPayload

class FetchMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @BeforeActions(filter = ["FETCH_REQUESTS", "REQUEST_FETCH_CONTENT", "FILTER_BY_SCHEDULE",
        "FILTER_BY_SCHEDULE_ALL_RESPONSIBLES", "FILTER_INSPECTS_BY_SCHEDULE",
        "PROGRESS_SERVICE_FETCH_CONTENT", "PROGRESS_SERVICE_FETCH_PERIOD_CONTENT"])
    fun startFetch(state: AppState, action: Action<*>) {
        ActionCreator.getInstance().startFetch(action.name)
    }

    @AfterActions(filter = ["RESPONSE_FETCH_CONTENT", "SAVE_BUFFER", "SCHEDULE_RESULT"])
    fun completeFetch(state: AppState, action: Action<out BaseFetchPayload>) {
        // With a null payload, no completion is reported for that action.
        action.payload?.let {
            ActionCreator.getInstance().completeFetch(it.callerAction)
        }
    }
}
