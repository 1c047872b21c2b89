/*
 * Jackson-mapped filter row linking a datasheet template column to an EAV column, plus sync flags.
 * Multi-word fields use snake_case JSON names, both timestamps use the
 * yyyy-MM-dd'T'HH:mm:ss.SSS'Z' string pattern, and eavTemplate is excluded from JSON. Both
 * AppState methods resolve their data through eavColumnId.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class MultipleEavDatasheetFilter(
    override val id: Int = 0,
    @get:JsonProperty("datasheet_template_id")
    override val datasheetTemplateId: Int = 0,
    @get:JsonProperty("datasheet_column_id")
    override val datasheetColumnId: Int = 0,
    @get:JsonProperty("eav_column_id")
    override val eavColumnId: Int = 0,
    @get:JsonProperty("updated_at")
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @JsonIgnore
    override val eavTemplate: EavTemplate? = null,
    override var _id: Long = 0
) : BaseDatasheetFilter {

    /**
     * The stored eavTemplate field is not consulted: eavColumnId finds the column, whose
     * eavTemplateId keys eavTemplates, so a missing column or template gives null.
     */
    @JsonIgnore
    override fun eavTemplate(state: AppState): EavTemplate? {
        return state.eavTemplates[state.eavColumns[eavColumnId]?.eavTemplateId]
    }

    /**
     * Returns the column's metadata as the tag, or null when eavColumnId has no column in state.
     */
    @JsonIgnore
    override fun getTag(state: AppState): String? {
        return state.eavColumns[eavColumnId]?.metadata
    }
}
