/*
 * Answers CHECK_NETWORK by dispatching NETWORK_CHECKED, whose payload is the result of
 * NetworkUtils.isOnline for the held context.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.utils.NetworkUtils

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState

class NetworkMiddleware(val context: Context) : BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "CHECK_NETWORK")
    fun checkNetwork(state: AppState, action: Action<*>) {
        DpmsApplication.redukt.dispatch(Action("NETWORK_CHECKED", NetworkUtils.isOnline(context)))
    }
}
