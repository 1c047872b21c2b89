/*
 * After VERIFY_APP_VERSION, fetches the server's app version and dispatches it as
 * VERIFIED_APP_VERSION, but only while the state holds no minimum version yet.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.NetworkOnMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.api.pms.api.VersionRoutes
import com.pelnolio.pms.sync.models.AppState

class VersionMiddleware(context: Context) : NetworkOnMiddleware(context) {

    @AfterAction(action = "VERIFY_APP_VERSION")
    fun verifyAppVersion(state: AppState, action: Action<*>) {
        // The Elvis operator makes the request run only when minAppVersion is null.
        state.minAppVersion ?: VersionRoutes().getVersion { dispatch(Action("VERIFIED_APP_VERSION", it)) }
    }
}
