/*
 * On the main thread this renders the view through Anvil right away; on any other thread it drops
 * all pending uiHandler work and posts runnable instead.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.os.Handler
import android.os.Looper
import android.view.View

import trikita.anvil.Anvil

object LayoutComponentHelper {
    fun render(view: View, uiHandler: Handler, runnable: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            uiHandler.removeCallbacksAndMessages(null)
            uiHandler.post { runnable() }
        } else {
            Anvil.render(view)
        }
    }
}
