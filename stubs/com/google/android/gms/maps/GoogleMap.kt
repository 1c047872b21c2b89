// Stand-in written for this project for Google Maps' GoogleMap (play-services-maps), a map renderer that no package
// registry here serves. It draws no map: it records the markers, camera moves and settings the code asks for, and
// SupportMapFragment shows the markers' positions as text.

package com.google.android.gms.maps

import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {

    companion object {
        const val MAP_TYPE_HYBRID = 4
    }

    fun interface OnMapClickListener {
        fun onMapClick(latLng: LatLng)
    }

    private val shownMarkers = mutableListOf<Marker>()
    private val cameraUpdates = mutableListOf<CameraUpdate>()

    /** The markers on the map, oldest first. */
    val markers: List<Marker> get() = shownMarkers

    /** Every camera move and animation asked for, oldest first. */
    val cameraMoves: List<CameraUpdate> get() = cameraUpdates

    var mapType: Int = 0
    var isMyLocationEnabled: Boolean = false
    var onMapClickListener: OnMapClickListener? = null
        private set

    // Set by SupportMapFragment once its view exists.
    internal var textView: TextView? = null
        set(value) {
            field = value
            showMarkers()
        }

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options.latLng, options.isDraggable)
        shownMarkers += marker
        showMarkers()
        return marker
    }

    fun clear() {
        shownMarkers.clear()
        showMarkers()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraUpdates += update
    }

    fun animateCamera(update: CameraUpdate) {
        cameraUpdates += update
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }

    // One line per marker: "latitude, longitude".
    private fun showMarkers() {
        textView?.text = shownMarkers.joinToString("\n") { "${it.position?.latitude}, ${it.position?.longitude}" }
    }
}
