/*
 * Holds a version string with an optional date that Jackson reads and writes as plain
 * year-month-day text, with no time part.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class AndroidVersion(
    @JsonProperty("version") val version: String,
    @JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING) val updatedAt: Date? = null
)
