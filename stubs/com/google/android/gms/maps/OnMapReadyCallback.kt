// Stand-in written for this project for Google Maps' OnMapReadyCallback (play-services-maps), which no package
// registry here serves: what SupportMapFragment.getMapAsync hands its GoogleMap to.

package com.google.android.gms.maps

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
