// Stand-in written for this project for smart-location-lib's SmartLocation (io.nlopez.smartlocation), which no
// package registry here serves: the entry point that runs a LocationProvider and tells which location sources of
// Android's LocationManager are on.

package io.nlopez.smartlocation

import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.nlopez.smartlocation.location.LocationProvider
import io.nlopez.smartlocation.location.config.LocationParams

class SmartLocation private constructor(private val context: Context) {

    companion object {
        fun with(context: Context): SmartLocation = SmartLocation(context)
    }

    fun location(provider: LocationProvider): LocationControl = LocationControl(context, provider)

    class LocationControl internal constructor(private val context: Context, private val provider: LocationProvider) {
        private var params = LocationParams.NAVIGATION
        private var singleUpdate = false

        init {
            provider.init(context)
        }

        /** Only the first location is delivered. */
        fun oneFix(): LocationControl {
            singleUpdate = true
            return this
        }

        fun config(params: LocationParams): LocationControl {
            this.params = params
            return this
        }

        fun start(listener: (Location) -> Unit) {
            provider.start(listener, params, singleUpdate)
        }

        val lastLocation: Location?
            get() = provider.getLastLocation()

        fun state(): LocationState = LocationState(context)
    }

    class LocationState internal constructor(context: Context) {
        private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val isGpsAvailable: Boolean
            get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        val isNetworkAvailable: Boolean
            get() = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
