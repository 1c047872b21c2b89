/*
 * Joins one service package to one contract service by their ids, with a numeric factor, and
 * carries the same JSON dates and sync flags as the other Model records.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Built without arguments, a link has factor 1.0 and both ids 0, so countServices would count it
 * toward a package whose id is also 0.
 */
data class ServicePackageContractService(
    override val id: Int = 0,

    @get:JsonProperty("service_package_id")
    val servicePackageId: Int = 0,

    @get:JsonProperty("contract_service_id")
    val contractServiceId: Int = 0,

    @get:JsonProperty("factor")
    val factor: Double = 1.0,


    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,

    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,

    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    var _id: Long = 0

) : Model
