package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.Inactive

/**
 * The page of one route in a batch answer. data stays raw JSON values until it is read into the
 * route's model class.
 */
data class BatchItem(
    @get:JsonProperty("name") val name: String = "",
    @get:JsonProperty("data") val data: List<Any> = listOf(),
    @get:JsonProperty("total") val total: Int = 0,
    @get:JsonProperty("inactives_total") val inactivesTotal: Int = 0,
    @get:JsonProperty("inactives") val inactives: List<Inactive> = listOf()
)
