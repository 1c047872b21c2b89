/*
 * Base frame view that follows the app's redukt store through StateComponentHelper and tells
 * subclasses about focus changes via registered() and unregistered(). It registers for state
 * changes at construction unless stateless, drops that registration on attach if a subclass made
 * it stateless, and unregisters on detach. state is the store snapshot taken at the last focus
 * change, and hasChanged compares incoming states against it.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.dialogs.DialogStatus

import com.github.raulccabreu.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class ReactiveFrameComponent(context: Context) : FrameLayoutComponent(context), StateListener<AppState>,
    AnvilRenderable {

    protected open var stateless = false
    private var reactiveState: StateComponentHelper? = StateComponentHelper()
    private var anvilRenderListener: AnvilRenderListener? = null
    private var state: AppState? = null

    init {
        if (stateless) {
            reactiveState = null
        }
        initialState()
        // Runs during construction, before subclass properties are initialized.
        registered()
    }

    protected open fun initialState() {
        reactiveState?.onRegisterOnStateChange(this)
    }

    override fun onAttachedToWindow() {
        // Subclass overrides of stateless are only readable once construction has finished.
        if (stateless && reactiveState != null) {
            reactiveState?.onUnregisterOnStateChange(this)
            reactiveState = null
        }
        super.onAttachedToWindow()
    }

    override fun setAnvilRenderListener(listener: AnvilRenderListener) {
        anvilRenderListener = listener
    }

    protected fun onAnvilRendered() {
        anvilRenderListener?.onAnvilRendered()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // The helper receives the old snapshot before the next line overwrites it.
        reactiveState?.onFocusChanged(hasWindowFocus, this, this, state, DpmsApplication.redukt.state)
        state = DpmsApplication.redukt.state
        if(hasWindowFocus) {
            registered()
        } else if (!DialogStatus.isOpened) {
            unregistered()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactiveState?.onUnregisterOnStateChange(this)
        unregistered()
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // state is null until the first focus change, so until then every state counts as changed.
        return newState != state
    }

    override fun onChanged(state: AppState) {}

    open fun registered() {}

    open fun unregistered() {}
}
