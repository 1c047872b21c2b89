/*
 * Handles authentication actions before they reach the store. A login request calls the login
 * route and dispatches either a success action carrying the user or a failure action carrying the
 * HTTP notification. A completed login starts fetching subprojects for the logged-in user, and
 * sign-out cancels the background sync job.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.synchronization.DpmsSyncJob
import br.com.pelnolio.pms.models.payloads.LoginPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.User

class AuthenticationMiddleware(context: Context) : NetworkOnMiddleware(context) {

    @BeforeAction(action = "REQUEST_LOGIN")
    fun requestLogin(state: AppState, action: Action<*>) {
        // The cast throws ClassCastException if a REQUEST_LOGIN action carries any other payload
        // type.
        val payload = action.payload as LoginPayload
        AuthRoutes().login(payload.email,
            payload.password,
            { user: User -> ActionCreator.getInstance().loginSuccess(user) },
            { failed: HttpNotification -> ActionCreator.getInstance().loginFailed(failed) })
    }

    @BeforeAction(action = "LOGIN_COMPLETED")
    fun loginCompleted(state: AppState, action: Action<*>) {
        // If the state has no user yet, no subprojects are fetched.
        state.user?.let {
            ActionCreator.getInstance().fetchSubprojects(it)
        }
    }

    @BeforeAction(action = "SIGN_OUT")
    fun signOut(state: AppState, action: Action<*>) {
        DpmsSyncJob.cancel()
    }
}
