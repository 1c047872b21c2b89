// Stand-in written for this project for Google Maps' CameraUpdateFactory (play-services-maps), which no package
// registry here serves.

package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}
