/*
 * Reports whether the device has a usable connection, choosing an API path by SDK level.
 */
package br.com.pelnolio.pms.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M

import androidx.annotation.RequiresApi

object NetworkUtils {

    @SuppressLint("ServiceCast")
    fun isOnline(context: Context): Boolean {
        val system = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // From Android M the active network is inspected; older versions query the Wi-Fi and
        // mobile connections by type.
        return if (SDK_INT >= M) {
            isOnlineAndroidM(system)
        } else {
            isOnline(system)
        }
    }

    @RequiresApi(M)
    private fun isOnlineAndroidM(system: ConnectivityManager): Boolean {
        // A missing active network or missing network info yields false; otherwise the network
        // must be both available and connected.
        return system.activeNetwork?.let {
            system.getNetworkInfo(it)?.let {
                it.isAvailable && it.isConnected
            }
        } ?: false
    }

    private fun isOnline(system: ConnectivityManager): Boolean {
        val mobileConnectivity = system.getNetworkInfo(TYPE_MOBILE)
        val wifiConnectivity = system.getNetworkInfo(TYPE_WIFI)

        // Either Wi-Fi or mobile being available and connected is enough; a missing entry counts
        // as offline.
        return (wifiConnectivity?.run {
            isAvailable && isConnected
        } ?: false) || (mobileConnectivity?.let {
            it.isAvailable && it.isConnected
        } ?: false)
    }
}
