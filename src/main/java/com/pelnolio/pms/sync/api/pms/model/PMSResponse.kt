package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One page of a list answer: the items of the page and the total count on the server.
 */
data class PMSResponse<T>(
    @get:JsonProperty("data") val data: List<T>? = null,
    @get:JsonProperty("total") val total: Int = 0
)
