/*
 * Holds one discipline record for JSON sync. Jackson maps the snake_case keys onto the properties
 * and writes both timestamps as strings with milliseconds and a literal Z suffix. It overrides the
 * id, timestamp and sync-flag contract from Model.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model

import java.util.Date

/**
 * Unlike DatasheetCategory it declares no root name, so Jackson falls back to the class name if
 * root wrapping is on. color stays null when the key is absent, and _id starts as id widened to a
 * Long.
 */
data class Discipline constructor(
    override val id: Int = 0,
    @get:JsonProperty("description")
    val description: String = "",
    @get:JsonProperty("color")
    val color: String? = null,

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
