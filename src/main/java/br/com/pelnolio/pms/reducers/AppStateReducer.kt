package br.com.pelnolio.pms.reducers

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState

class AppStateReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * The state that PersistenceMiddleware loaded from storage replaces the one the store started
     * with, and from here on the app counts as started.
     */
    @Reduce("APP_STATE_LOADED")
    fun stateLoaded(state: AppState, loaded: AppState): AppState = loaded.copy(stateStarted = true)
}
