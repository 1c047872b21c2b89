/*
 * Obtains a single location fix through the SmartLocation library, falling back to the last known
 * location when no source is usable, and maps a fix's accuracy to a provider description. Location
 * counts as available through GPS, network location, or power-save mode while online; the checks
 * are open so they can be overridden.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.location.Location
import android.util.Log

import br.com.pelnolio.pms.R

import io.nlopez.smartlocation.SmartLocation
import io.nlopez.smartlocation.location.LocationProvider
import io.nlopez.smartlocation.location.config.LocationParams
import io.nlopez.smartlocation.location.providers.LocationManagerProvider

open class LocationHelper(private val context: Context) {

    /**
     * When a source is available the callback gets a single NAVIGATION fix; otherwise it gets the
     * stored last location at once, which may be null.
     */
    open fun requestLocation(provider: LocationProvider = LocationManagerProvider(),
        locationCallback: ((Location?) -> Unit)?) {
        with(SmartLocation.with(context).location(provider)) {
            if (isLocationAvailable())
                with(oneFix().config(LocationParams.NAVIGATION)) {
                    start { location ->
                        Log.d(LocationHelper::class.java.simpleName,
                            "Latitude: ${location?.latitude}, Longitude: ${location?.longitude}]")
                        locationCallback?.invoke(location)
                    }
                }
            else if (locationCallback != null) {
                locationCallback.invoke(lastLocation)
            }
        }
    }

    open fun isLocationAvailable(): Boolean = isGpsAvailable()
            || isLocationByNetworkInPowerSaveMode()
            || isNetworkAvailable()

    /**
     * The default control uses the LocationManager provider regardless of the provider given to
     * requestLocation.
     */
    open fun isGpsAvailable(
        locationControl: SmartLocation.LocationControl
        = SmartLocation.with(context).location(LocationManagerProvider())): Boolean
            = with(locationControl.state()) {
        isGpsAvailable
    }

    open fun isNetworkAvailable(
        locationControl: SmartLocation.LocationControl
        = SmartLocation.with(context).location(LocationManagerProvider())): Boolean
            = with(locationControl.state()) {
        isNetworkAvailable
    }

    open fun isLocationByNetworkInPowerSaveMode(): Boolean =
            PowerHelper.isPowerSaveMode(context) && NetworkUtils.isOnline(context)

    companion object {

        // Ranges are checked in order, so 60.1 falls in the network range; values at or below zero
        // or above 1615.5 give the unknown text.
        fun getProviderAccordingToAccuracy(accuracy: Float, context: Context) = when (accuracy) {
            in 0.1f..6.1f -> context.getString(R.string.gps_provider)
            in 6.2f..60.1f -> context.getString(R.string.network_provider)
            in 60.1f..1615.5f -> context.getString(R.string.network_or_passive_provider)
            else -> context.getString(R.string.unknown_provider)
        }

        // Strips brackets and double quotes and adds a space after each comma, so ["a","b"]
        // becomes a, b.
        fun format(content: String): String = content
                .replace("]", "")
                .replace("[", "")
                .replace("\"", "")
                .replace(",", ", ")
    }

}
