package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Query sent with a poll route request. Not a regular db model.
 */
data class PollRouteQuery(
    @get:JsonProperty("where") val wheres: Map<String, Any?> = HashMap(),
    @get:JsonProperty("order") val orders: Map<String, Any?> = HashMap(),
    @get:JsonProperty("latest") val latest: String = "default"
)
