// Stand-in written for this project for smart-location-lib's LocationProvider (io.nlopez.smartlocation), which no
// package registry here serves: a source of device locations that SmartLocation.LocationControl drives.

package io.nlopez.smartlocation.location

import android.content.Context
import android.location.Location
import io.nlopez.smartlocation.location.config.LocationParams

interface LocationProvider {
    fun init(context: Context)
    fun start(listener: (Location) -> Unit, params: LocationParams, singleUpdate: Boolean)
    fun getLastLocation(): Location?
}
