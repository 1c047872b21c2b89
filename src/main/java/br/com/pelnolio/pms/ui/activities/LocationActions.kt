/*
 * Keeps one draggable marker on a Google map in step with a latitude/longitude pair that the
 * implementing class stores as mutable properties. onMapReady draws the first marker and stores
 * the map. After that, each map click writes the tapped point into latitude and longitude and
 * redraws the marker. update(state) reloads the flexible and its column from an AppState and takes
 * any saved location from it, while updateFlexible sends the current pair back through
 * ActionCreator as a "[lat,lng]" string.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getLocation

interface LocationActions : OnMapReadyCallback {
    companion object {
        /**
         * Zoom level used for the first camera move and for every animated move after a click or
         * state update.
         */
        const val DEFAULT_ZOOM = 19f
    }

    var locationActivity: ReactiveActivity?
    var map: GoogleMap?
    var latitude: Double?
    var longitude: Double?
    var flexibleId: Int?
    var flexibleType: String?
    var columnId: Int?
    var flexible: FlexibleEditable?
    var column: EavColumn?

    override fun onMapReady(googleMap: GoogleMap) {
        // Missing coordinates fall back to 0.0, so with no location yet the marker sits at (0, 0).
        val location = LatLng(latitude ?: 0.0, longitude ?: 0.0)

        val marker = MarkerOptions()
                .position(location)
                .draggable(true)

        googleMap.addMarker(marker).showInfoWindow()

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM))

        googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        googleMap.setOnMapClickListener { latLng ->
            updateLocation(latLng)
            updateMarkerPosition(latLng)
        }

        googleMap.isMyLocationEnabled = true

        map = googleMap
    }

    private fun updateMarkerPosition(latLng: LatLng) {
        locationActivity?.runOnUiThread {

            val marker = MarkerOptions()
                    .position(latLng)
                    .draggable(true)

            // Clearing removes the previous marker, and anything else drawn on the map, so only
            // the new marker remains.
            map?.clear()
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM))
            map?.addMarker(marker)
        }
    }


    private fun updateLocation(latLng: LatLng?) {
        // Writes only when the pair differs; a null latLng sets both coordinates to null.
        if (!(latitude == latLng?.latitude && longitude == latLng?.longitude)) {
            latitude = latLng?.latitude
            longitude = latLng?.longitude
        }
    }


    fun updateFlexible() {
        if (flexible != null && column != null) {
            // The pair is written as "[latitude,longitude]", for example "[-23.5,-46.6]"; a null
            // coordinate is printed as "null".
            ActionCreator.getInstance()
                    .updateFlexibleColumn(flexible!!, column!!, "[$latitude,$longitude]")

            ActionCreator.getInstance()
                    .updateLocationMetaData(flexible!!, column!!,
                            LocationMetaDataPayload("", 0f))
        }
    }

    fun update(state: AppState) {

        if (flexibleId != null && flexibleType != null) {

            flexible = state.getFlexible(flexibleId!!, flexibleType!!)
            column = state.eavColumns[columnId] as EavColumn?

            val location = column?.description?.let { flexible?.getLocation(it) }

            // Index 0 of the stored location is read as latitude and index 1 as longitude; when
            // nothing is stored, the previous values are kept.
            latitude = location?.get(0) ?: latitude
            longitude = location?.get(1) ?: longitude

            // Before onMapReady there is no map, so the marker is drawn later from these same
            // properties.
            if (map != null) {
                updateMarkerPosition(LatLng(latitude ?: 0.0, longitude ?: 0.0))
            }
        }
    }
}
