/*
 * Models one section of an EAV template for sync, with Jackson mapping properties to snake_case
 * keys and dates to ISO-style UTC strings. It can list its columns from its own embedded map or by
 * searching every column in an AppState for a matching eavSectionId.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * The constructor sets _id from id as a Long, and columns is left out of JSON.
 */
data class EavSection(
    override val id: Int = 0,
    @get:JsonProperty("position") val position: Float = 0f,
    @get:JsonProperty("title") val title: String = "",
    @get:JsonProperty("eav_template_id") val eavTemplateId: Int = 0,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @JsonIgnore
    val columns: Map<Int, EavColumn>? = hashMapOf(),
    var _id: Long = id.toLong()
) : Model {
    // Visible columns, leaving out formula-bound links and datasheet filters
    @JsonIgnore
    fun visibleColumns(): List<EavColumn>? = columns?.values?.filter {
        // The result follows map order rather than position, and is null when columns is null.
        it.isVisible() && !(it.columnTypeDescription == "link" && it.formulaId != null) && it.columnTypeDescription != "datasheet_filter"
    }

    /**
     * Scans all of state.eavColumns and ignores the embedded columns map.
     */
    fun columns(state: AppState): List<EavColumn> = state.eavColumns.values.filter { it.eavSectionId == id }
    /**
     * Keeps link and datasheet_filter columns and sorts by position ascending, so positions 2.0
     * and 0.5 give 0.5 first.
     */
    @JsonIgnore
    fun visibleColumns(state: AppState): List<EavColumn> = columns(state).filter { it.isVisible() }.sortedBy { it.position }
}
