/*
 * Renders an Anvil view through LayoutComponentHelper using one main-looper Handler per instance,
 * created lazily under a lock on the Anvil class so concurrent first calls create only one.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import trikita.anvil.Anvil

class UiRenderHandler {

    private var uiHandler: Handler? = null

    fun <T : ViewGroup> render(view: T) {

        synchronized(Anvil::class.java) {
            if (uiHandler == null)
                uiHandler = Handler(Looper.getMainLooper())
        }

        uiHandler?.let {
            LayoutComponentHelper.render(view, it) {
                Anvil.render(view)
            }
        }

    }

}
