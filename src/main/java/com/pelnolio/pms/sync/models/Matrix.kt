/*
 * Matrix holds one matrix record exchanged with a server. Jackson writes its scalar fields under
 * snake_case names, with dates as formatted strings. Axes, cells and EAV axis columns are
 * JsonIgnore and exist only in memory. getCell finds a cell by column and row id, and the
 * companion's getMatrixAxis looks up an axis in the shared AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so a bare Matrix() is valid; _id is computed from id at
 * construction, giving 0 when id is left at 0.
 */
data class Matrix(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("row_description") val rowDescription: String = "",
    @get:JsonProperty("column_description") val columnDescription: String = "",
    @get:JsonProperty("subproject_id") val subprojectId: Int? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @JsonIgnore val columnAxes: Map<Int,MatrixAxis> = emptyMap(),
    @JsonIgnore val rowAxes: Map<Int,MatrixAxis> = emptyMap(),
    @JsonIgnore val cells: MutableList<MatrixCell> = mutableListOf(),
    @JsonIgnore val eavColumnAxis: EavColumn? = null,
    @JsonIgnore val eavRowAxis: EavColumn? = null,
    // Local id; defaults to the server id
    var _id: Long = id.toLong()
): Model {
    /**
     * Scans cells in list order and returns the first cell matching both ids, or null; with
     * duplicates the earliest wins.
     */
    @JsonIgnore fun getCell(columnId: Int, rowId: Int) = cells.firstOrNull { it.columnId == columnId && it.rowId == rowId }

    companion object {
        /**
         * Searches every axis in state, not just this matrix's, returning the first whose matrix
         * id, description and type all match, or null.
         */
        fun getMatrixAxis(state: AppState, matrixId: Int, description: String, type: String) = state.matrixAxes.values.firstOrNull {
            it.matrixId == matrixId && it.description == description && it.type == type
        }
    }
}
