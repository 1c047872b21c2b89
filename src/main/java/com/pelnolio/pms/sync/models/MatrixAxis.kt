/*
 * Holds one axis of a matrix as a data class that Jackson maps to and from snake_case JSON fields,
 * with both dates read and written as strings in a fixed pattern where the quoted 'Z' is matched
 * as literal text, not parsed as an offset. It carries the sync flags of Model, and through Title
 * its description is its display text. The companion constants name the row and column axis types,
 * but type is never checked against them.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Title
import java.util.Date

/**
 * _id is a constructor parameter defaulting to id as a Long, so copy(id = 5) keeps the old _id
 * unless _id is also passed.
 */
data class MatrixAxis(override val id: Int = 0,
                      val description: String = "",
                      @get:JsonProperty("axis_type") val type: String = "",
                      @get:JsonProperty("matrix_id") val matrixId: Int? = null,
                      @get:JsonProperty("updated_at") @JsonFormat(
                          shape = JsonFormat.Shape.STRING,
                          pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                      ) override val updatedAt: Date? = null,
                      @get:JsonProperty("created_at") @JsonFormat(
                          shape = JsonFormat.Shape.STRING,
                          pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                      ) override val createdAt: Date? = null,
                      override val active: Boolean = false,
                      override val dirty: Boolean = false,
                      override val new: Boolean = false,
                      @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
                      @get:JsonProperty("sync_error") override val syncError: Boolean = false,
                      override val discard: Boolean = false,
                      var _id: Long = id.toLong()
) : Model, Title {
    companion object {
        const val TYPE_ROW = "row"
        const val TYPE_COLUMN = "column"
    }

    @JsonIgnore
    override fun getTitle() = description

    /**
     * Replaces the generated data class toString, so it shows only the description, or an empty
     * string by default.
     */
    @JsonIgnore
    override fun toString() = description
}
