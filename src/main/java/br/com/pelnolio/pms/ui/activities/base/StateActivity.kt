/*
 * Listens to the application store from onStart until onStop; by default any unequal state counts
 * as a change, and onChanged ignores it.
 */
package br.com.pelnolio.pms.ui.activities.base

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class StateActivity : ReactiveActivity(), StateListener<AppState> {

    override fun onStart() {
        super.onStart()

        DpmsApplication.redukt.listeners.add(this)
        // Called at once so the screen matches the current state without waiting for the next
        // store change.
        onChanged(state)
    }

    override fun onStop() {
        DpmsApplication.redukt.listeners.remove(this)
        ActionCreator.instance.clearBuffer()
        super.onStop()
    }

    override fun hasChanged(newState: AppState, oldState: AppState) = newState != oldState

    override fun onChanged(state: AppState) {}
}
