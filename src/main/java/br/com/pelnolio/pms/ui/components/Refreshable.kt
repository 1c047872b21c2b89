/*
 * Listens to AppState changes, lets the caller's callback decide which transitions count, and on
 * each change that passes asks the ActionCreator singleton to refresh the search with the new
 * state. register and unregister pass this listener to a StateComponentHelper.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.anvil.StateComponentHelper
import com.github.raulccabreu.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

class Refreshable(val callback: (AppState, AppState) -> Boolean) : StateListener<AppState> {

    private var stateChange = StateComponentHelper()

    /**
     * The callback gets the new state first and the old state second, and its result is returned
     * unchanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return callback(newState, oldState)
    }

    override fun onChanged(state: AppState) {
        ActionCreator.getInstance().refreshSearch(state)
    }

    fun register() = stateChange.onRegisterOnStateChange(this)
    fun unregister() = stateChange.onUnregisterOnStateChange(this)

}
