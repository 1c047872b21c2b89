// Stand-in written for this project for Google Maps' LatLng (play-services-maps), which no package registry here
// serves: a latitude and longitude in degrees.

package com.google.android.gms.maps.model

class LatLng(val latitude: Double, val longitude: Double)
