/*
 * Holds a batch answer: one BatchItem per route, or null when the answer has no data.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BatchResponse(
    @get:JsonProperty("data") val data: List<BatchItem>? = null
)
