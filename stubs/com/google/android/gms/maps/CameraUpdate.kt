// Stand-in written for this project for Google Maps' CameraUpdate (play-services-maps), which no package registry
// here serves: where the camera is asked to go, as made by CameraUpdateFactory.

package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)
