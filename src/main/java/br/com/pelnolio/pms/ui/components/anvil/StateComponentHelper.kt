package br.com.pelnolio.pms.ui.components.anvil

import android.view.View

import br.com.pelnolio.pms.DpmsApplication

import com.github.raulccabreu.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil

/**
 * Registers a component's StateListener with the store. While its window has no focus the
 * listener is off; when focus comes back it is on again, and a state that changed meanwhile
 * (compared with the component's last snapshot) is handed to it and the view re-rendered. On its
 * first focus a component has no snapshot yet and takes the current state.
 */
class StateComponentHelper {

    fun onRegisterOnStateChange(listener: StateListener<AppState>) {
        DpmsApplication.redukt.listeners.add(listener)
    }

    fun onUnregisterOnStateChange(listener: StateListener<AppState>) {
        DpmsApplication.redukt.listeners.remove(listener)
    }

    fun onFocusChanged(hasFocus: Boolean, listener: StateListener<AppState>, view: View,
                       lastState: AppState?, state: AppState) {
        if (!hasFocus) {
            onUnregisterOnStateChange(listener)
            return
        }
        onRegisterOnStateChange(listener)
        if (lastState == null || listener.hasChanged(state, lastState)) {
            listener.onChanged(state)
            Anvil.render(view)
        }
    }
}
