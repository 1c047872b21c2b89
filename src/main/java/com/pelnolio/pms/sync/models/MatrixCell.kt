/*
 * Holds one numeric value of a matrix as a data class that Jackson maps to snake_case JSON. It is
 * placed by a row axis id and a column axis id, and uses the same date pattern and sync flags as
 * the axis model.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * rowId is read from y_matrix_axis_id and columnId from x_matrix_axis_id, so y is the row and x
 * the column. All ids default to 0, not null.
 */
data class MatrixCell(
    override val id: Int = 0,
    @get:JsonProperty("matrix_id") val matrixId: Int = 0,
    @get:JsonProperty("y_matrix_axis_id") val rowId: Int = 0,
    @get:JsonProperty("x_matrix_axis_id") val columnId: Int = 0,
    val value: Double = 0.0,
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
) : Model
