// Stand-in written for this project for Google Maps' MarkerOptions (play-services-maps), which no package registry
// here serves: what GoogleMap.addMarker puts on the map.

package com.google.android.gms.maps.model

class MarkerOptions {
    internal var latLng: LatLng? = null
    internal var isDraggable = false

    fun position(latLng: LatLng): MarkerOptions {
        this.latLng = latLng
        return this
    }

    fun draggable(draggable: Boolean): MarkerOptions {
        isDraggable = draggable
        return this
    }
}
