/*
 * Plugs scopes into the shared FlexibleMiddleware sync: it names the content types, builds the
 * route from the state's credentials and subproject, and syncs every stored scope when the network
 * comes back or SYNC_SCOPES arrives; it also answers SCOPE_TITLES with a query result.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context
import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ScopeRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ScopesMiddleware(context: Context): FlexibleMiddleware<Scope>(context) {

    override fun getSyncContentType() = "scopes"
    override fun getContentType() = "scope"

    override fun getRoute(state: AppState): RemovableRoute<Scope> {
        // A new route is built on each call, so it follows the current credentials and subproject.
        return ScopeRoutes(getCredentials(state), getSubproject(state))
    }

    @AfterAction("SCOPE_TITLES")
    fun getScopeTitles(state: AppState, action: Action<TitlePayload>) {
        // A null payload or a null query result dispatches nothing.
        action.payload?.let {
            val result = Queries.getScopeTitles(it, state)
            if (result != null) {
                ActionCreator.instance.scopeTitlesResult(result)
            }
        }
    }

    @BeforeActions("NETWORK_ON", "SYNC_SCOPES")
    fun syncScopes(state: AppState, action: Action<*>) {
        sync(state, state.scopes.values)
    }

}
