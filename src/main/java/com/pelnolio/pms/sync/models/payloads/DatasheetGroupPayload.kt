/*
 * Groups nullable datasheets by int key under a header; count is passed in, not taken from the map
 * size.
 */
package com.pelnolio.pms.sync.models.payloads

import com.pelnolio.pms.sync.models.Datasheet

data class DatasheetGroupPayload(
        val header: String,
        val datasheets: Map<Int, Datasheet?>,
        val count: Int
)
