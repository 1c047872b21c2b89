/*
 * Turns each broadcast that matches a caller-supplied filter into a networkOn or networkOff
 * action, depending on NetworkUtils.isOnline, and uses one flag so that register and unregister
 * run only once.
 */
package br.com.pelnolio.pms.asyncs.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.utils.NetworkUtils

class NetworkReceiver : BroadcastReceiver() {

    var isRegistered = false

    /**
     * On the first call this returns whatever registerReceiver returns, and on later calls it
     * returns null; the flag is set to true in the finally block.
     */
    fun register(context: Context, filter: IntentFilter): Intent? {
        try {
            return if (!isRegistered) {
                context.registerReceiver(this, filter)
            } else null
        } finally {
            isRegistered = true
        }
    }

    fun unregister(context: Context): Boolean {
        // A second call returns false without reaching unregisterReceiver.
        return if (isRegistered) unregisterInternal(context) else false
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.isOnline(context))
            ActionCreator.instance.networkOn()
        else ActionCreator.instance.networkOff()
    }

    private fun unregisterInternal(context: Context): Boolean {
        context.unregisterReceiver(this)
        isRegistered = false
        return true
    }
}
