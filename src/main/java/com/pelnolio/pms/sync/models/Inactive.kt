/*
 * Holds an inactive record's id and optional last-update time, read from JSON keys id and
 * updated_at with the shared timestamp pattern.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class Inactive (
    @get:JsonProperty("id")
    val id: Int,
    @get:JsonProperty("updated_at") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'")
    val updatedAt: Date? = null

)
