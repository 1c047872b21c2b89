// Stand-in written for this project for Google Maps' Marker (play-services-maps), which no package registry here
// serves: a marker that GoogleMap.addMarker put on the map.

package com.google.android.gms.maps.model

class Marker internal constructor(val position: LatLng?, val isDraggable: Boolean) {

    // The stand-in map always shows each marker's position as text, so there is no separate info window to open.
    fun showInfoWindow() {
    }
}
