/*
 * Loads the subprojects a user may access and chains the follow-up work: REQUEST_SUBPROJECTS calls
 * the server, the received batch is saved and refreshed into state, RECEIVED_SUBPROJECTS is then
 * dispatched, and after it the needed projects are fetched for the signed-in user. Selecting a
 * subproject restarts the first polling sync.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.rest.base.NetworkOnMiddleware
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.utils.BatchHelper
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User

class SubprojectsMiddleware(context: Context) : NetworkOnMiddleware(context){

    @BeforeAction(action = "REQUEST_SUBPROJECTS")
    fun requestSubprojects(state: AppState, action: Action<*>) {
        // Requires a User payload; anything else makes this cast throw.
        val user = action.payload as User

        // Failures are dispatched as REQUEST_FAILED with the error value; successes become a batch
        // with no inactives.
        AuthRoutes().allowedSubprojects(
            user = user,
            // Success
            success = {
                this.receivedBatch(state, BatchContent("subprojects", it, listOf()))
            },
            // Error
            error = {
                dispatch(Action("REQUEST_FAILED", it))
            }
        )

    }

    @AfterAction("RECEIVED_SUBPROJECTS")
    fun receivedSubprojects(state: AppState, action: Action<*>) {
        // The user is read from the state, not from the payload; with no signed-in user no
        // projects are fetched.
        val user = state.user
        if (user != null) {
            ActionCreator.instance.fetchNeededProjects(user)
        }
    }

    // Every selection empties the content, so every selection downloads it again.
    @AfterAction("SELECT_SUBPROJECT")
    fun selectedSubproject(state: AppState, action: Action<*>) {
        ActionCreator.instance.firstPollingSync()
    }

    private fun receivedBatch(state: AppState, content: BatchContent<Subproject>) {
        BatchHelper.saveContent(Subproject::class.java, state, content) { subprojects, newLastSync ->
            ActionCreator.instance.refreshState(
                RefreshStatePayload(
                    name = content.name,
                    content = subprojects,
                    syncDate = newLastSync,
                    inactives = content.inactives
                )
            )
            // Dispatched after the refresh request and carries the received data, not the saved
            // list handed to the callback.
            dispatch(Action("RECEIVED_SUBPROJECTS", content.data))
        }
    }

}
