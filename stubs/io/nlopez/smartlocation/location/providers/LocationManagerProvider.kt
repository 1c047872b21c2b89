// Stand-in written for this project for smart-location-lib's LocationManagerProvider (io.nlopez.smartlocation),
// which no package registry here serves: hands on to Android's LocationManager, using GPS when it is on and the
// network provider otherwise.

package io.nlopez.smartlocation.location.providers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import io.nlopez.smartlocation.location.LocationProvider
import io.nlopez.smartlocation.location.config.LocationParams

/**
 * Wraps LocationManager, which init must fetch before start or getLastLocation is called; start
 * listens on GPS when it is enabled and on the network provider otherwise, on the main looper, and
 * unregisters after one fix when singleUpdate is set.
 */
@SuppressLint("MissingPermission")
class LocationManagerProvider : LocationProvider {

    private lateinit var locationManager: LocationManager

    override fun init(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun start(listener: (Location) -> Unit, params: LocationParams, singleUpdate: Boolean) {
        val provider = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        locationManager.requestLocationUpdates(provider, params.interval, params.distance, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (singleUpdate) locationManager.removeUpdates(this)
                listener(location)
            }
        }, Looper.getMainLooper())
    }

    override fun getLastLocation(): Location? =
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
}
