package com.pelnolio.pms.sync.models.helpers

/**
 * The last known position of the device.
 */
data class DeviceLocation(
    val latitude: Double,
    val longitude: Double
)
