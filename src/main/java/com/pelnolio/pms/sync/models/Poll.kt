package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * How many records of a route changed since the query's date.
 */
data class Poll(
    @get:JsonProperty("name") val name: String = "",
    @get:JsonProperty("news") val news: Int? = null
)
