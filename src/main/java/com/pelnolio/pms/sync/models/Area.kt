/*
 * Describes an area, optionally linked to a customer site, as a Model carrying sync flags and
 * timestamps that Jackson maps from snake_case JSON keys.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class Area(
    override val id: Int = 0,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("customer_site_id") val customerSiteId: Int? = null,
    @JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
    @JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING) override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = 0
) : Model
