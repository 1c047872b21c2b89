// Stand-in written for this project for smart-location-lib's LocationParams (io.nlopez.smartlocation), which no
// package registry here serves: how often and after how much movement locations are wanted.

package io.nlopez.smartlocation.location.config

class LocationParams(val interval: Long, val distance: Float) {
    companion object {
        // Frequent, precise fixes, as for turn-by-turn navigation.
        @JvmField
        val NAVIGATION = LocationParams(500, 0f)
    }
}
