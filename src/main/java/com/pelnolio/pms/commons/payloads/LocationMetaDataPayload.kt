/*
 * Holds a location's provider name and its accuracy as a float.
 */
package com.pelnolio.pms.commons.payloads

data class LocationMetaDataPayload(var provider: String, var accuracy: Float)
