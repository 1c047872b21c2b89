/*
 * Holds one lookup option as a pair of a value and its display text.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Title

data class LookupFieldValue(
    @get:JsonProperty("value") val value: String? = null,
    @get:JsonProperty("text") val text: String? = null,
) : Title {

    @JsonIgnore
    override fun getTitle(): String {
        return value ?: ""
    }

    /**
     * Replaces the generated data-class toString, so string interpolation shows only value, or an
     * empty string when value is null.
     */
    @JsonIgnore
    override fun toString(): String {
        return getTitle()
    }
}
