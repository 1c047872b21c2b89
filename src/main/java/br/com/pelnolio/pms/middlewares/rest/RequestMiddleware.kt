/*
 * Answers the two request-title actions by querying the stored state and dispatching the result;
 * both handlers run after their action is processed, so the query sees the state that action left.
 */
package br.com.pelnolio.pms.middlewares.rest

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.objectbox.Queries

class RequestMiddleware: BaseAnnotatedMiddleware<AppState>() {

    @AfterAction("REQUEST_TITLES_SCOPING")
    fun getRequestTitlesForScoping(state: AppState, action: Action<*>) {
        val result = Queries.getRequestTitlesForScoping(state)
        // A null query result dispatches nothing, so no result action follows.
        if (result != null) {
            ActionCreator.instance.requestTitlesResultForScoping(result)
        }
    }

    @AfterAction("REQUEST_TITLES_INSPECTION")
    fun getRequestTitlesForInspection(state: AppState, action: Action<*>) {
        val result = Queries.getRequestTitlesForInspection(state)
        // Same rule as the scoping handler: no result, no dispatch.
        if (result != null) {
            ActionCreator.instance.requestTitlesResultForInspection(result)
        }
    }

}
