/*
 * Base for store middlewares that read the signed-in user's subproject and credentials from
 * AppState and send actions to the application-wide store.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import br.com.pelnolio.pms.DpmsApplication
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Subproject

abstract class RestMiddleware : BaseAnnotatedMiddleware<AppState>() {

    /**
     * Null when there is no user or no subproject under the user's id.
     */
    protected fun getSubproject(state: AppState): Subproject? =
            state.subprojects[state.user?.subprojectId]

    /**
     * Empty string when there is no user or the credentials are null.
     */
    protected fun getCredentials(state: AppState): String =
            state.user?.credentials ?: ""

    fun dispatch(action: Action<*>) {
        DpmsApplication.redukt.dispatch(action)
    }
}
