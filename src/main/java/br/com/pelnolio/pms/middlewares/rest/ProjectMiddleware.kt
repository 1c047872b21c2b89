/*
 * Fetches the projects a user may access and stores them: REQUEST_PROJECTS starts the remote call,
 * a success is saved as a batch, and the save callback refreshes the projects slice of the state,
 * while a failure is dispatched as REQUEST_FAILED.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.utils.BatchHelper
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.User

class ProjectMiddleware(context: Context) : SignedInRestMiddleware(context) {

    @BeforeAction(action = "REQUEST_PROJECTS")
    fun getProjects(state: AppState, action: Action<*>) {
        // Requires a User payload; anything else makes this cast throw.
        val user = action.payload as User

        // The batch is built with an empty inactives list, so the refresh never reports removed
        // projects.
        AuthRoutes().allowedProjects(
            user = user,
            // Success
            success = {
                this.receivedBatch(state, BatchContent("projects", it, listOf()))
            },
            // Error
            error = {
                dispatch(Action("REQUEST_FAILED", it))
            }
        )

    }

    private fun receivedBatch(state: AppState, content: BatchContent<Project>) {
        // The callback receives what was saved and the new sync date, and passes them on under the
        // batch name.
        BatchHelper.saveContent(Project::class.java, state, content) { projects, newSyncDate ->
            ActionCreator.instance.refreshState(
                RefreshStatePayload(
                    name = content.name,
                    content = projects,
                    syncDate = newSyncDate,
                    inactives = content.inactives
                )
            )
        }
    }

}
