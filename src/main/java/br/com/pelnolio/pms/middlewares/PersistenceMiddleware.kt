/*
 * Ties app lifecycle actions to local storage. It clears the settings history when the network
 * comes back, wipes ObjectBox data after sign-out or a subproject change, and loads the saved
 * AppState once at startup.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.storage.Settings

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.ObjectBoxStorage
import com.pelnolio.pms.sync.storage.Storage
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

class PersistenceMiddleware(val context: Context, val storage: Storage<AppState>) :
    BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "NETWORK_ON")
    fun clearHistory(state: AppState, action: Action<*>) {
        Settings.history.clear()
    }

    /**
     * Has effect only when storage is an ObjectBoxStorage; any other Storage is left untouched.
     */
    @AfterAction(action = "SIGN_OUT")
    fun removeAllDatabase(state: AppState, action: Action<*>) {
        (storage as? ObjectBoxStorage)
            ?.removeAllDatabase(context)
    }

    @AfterAction(action = "SELECT_SUBPROJECT")
    fun removeAllContentDatabase(state: AppState, action: Action<*>) {
        // The state is saved before content is removed from the database.
        ObjectBox.putState(state)
        (storage as? ObjectBoxStorage)
            ?.removeAllContentDatabase(context)
    }

    @BeforeAction(action = "LOAD_APP_STATE")
    fun loadAppState(state: AppState, action: Action<*>) {
        // Skips loading once the state has started. The loaded state arrives later, through the
        // callback, as a stateLoaded action.
        if (state.stateStarted) return
        storage.load(context) {
            ActionCreator.getInstance().stateLoaded(it)
        }
    }
}
