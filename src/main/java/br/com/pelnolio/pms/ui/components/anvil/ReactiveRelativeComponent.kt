/*
 * Base relative view that follows the redukt store through StateComponentHelper. It registers at
 * construction unless stateless, hands focus changes to the helper with the previous and current
 * store states, and unregisters on detach.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication

import com.github.raulccabreu.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class ReactiveRelativeComponent(context: Context) : RelativeLayoutComponent(context), StateListener<AppState>, AnvilRenderable {

    protected open var stateless = false
    private var reactiveState: StateComponentHelper? = StateComponentHelper()
    private var anvilRenderListener: AnvilRenderListener? = null
    private var state: AppState? = null

    init {
        // stateless is read only here, during construction.
        if (stateless) {
            reactiveState = null
        }
        initialState()
    }

    protected open fun initialState() {
        reactiveState?.onRegisterOnStateChange(this)
    }

    override fun setAnvilRenderListener(listener: AnvilRenderListener) {
        anvilRenderListener = listener
    }

    protected fun onAnvilRendered() {
        anvilRenderListener?.onAnvilRendered()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        reactiveState?.onFocusChanged(hasWindowFocus, this, this, state, DpmsApplication.redukt.state)
        state = DpmsApplication.redukt.state
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactiveState?.onUnregisterOnStateChange(this)
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Compares against the snapshot from the last focus change or setState call; while that
        // snapshot is null, every state counts as changed.
        return newState != state
    }

    protected fun setState() {
        // Lets a subclass take the store's current state as the baseline for hasChanged.
        state = DpmsApplication.redukt.state
    }

    override fun onChanged(state: AppState) {}
}
