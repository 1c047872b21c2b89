/*
 * Holds one datasheet category record exchanged as JSON during sync. Jackson maps the snake_case
 * keys onto the properties and writes both timestamps as strings with milliseconds and a literal Z
 * suffix. The Model interface supplies the id, timestamp and sync-flag members it overrides.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.sync.models.base.Model

import java.util.Date

/**
 * When the mapper has root wrapping enabled, the object is nested under a datasheet_category key.
 * _id starts as id widened to a Long, so 42 becomes 42L. Because _id is a var, it can later change
 * independently of id.
 */
@JsonRootName("datasheet_category")
data class DatasheetCategory constructor(
    override val id: Int = 0,
    @get:JsonProperty("subproject_id")
    val subprojectId: Int? = null,
    @get:JsonProperty("description")
    val description: String = "",

    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,

    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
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

    var _id: Long = id.toLong()

) : Model
