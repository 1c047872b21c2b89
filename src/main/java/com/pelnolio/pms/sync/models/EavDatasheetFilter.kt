/*
 * Describes one datasheet filter record that links a datasheet template, a datasheet column and an
 * EAV column, serialized with snake_case JSON names and string timestamps. Through
 * BaseDatasheetFilter it exposes two lookups. Both start from eavColumnId: one returns the
 * column's metadata as a tag, and the other follows the column's eavTemplateId to an EAV template
 * in AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class EavDatasheetFilter(
  override val id: Int = 0,
  @get:JsonProperty(value = "datasheet_template_id") override val datasheetTemplateId: Int = 0,
  @get:JsonProperty(value = "datasheet_column_id") override val datasheetColumnId: Int = 0,
  @get:JsonProperty(value = "eav_column_id") override val eavColumnId: Int = 0,
  @get:JsonProperty(value = "updated_at")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") override val updatedAt: Date? = null,
  @get:JsonProperty(value = "created_at")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") override val createdAt: Date? = null,
  override val active: Boolean = false,
  override val dirty: Boolean = false,
  override val new: Boolean = false,
  @get:JsonProperty(value = "pending_destroy") override val pendingDestroy: Boolean = false,
  @get:JsonProperty(value = "sync_error") override val syncError: Boolean = false,
  override val discard: Boolean = false,
  @JsonIgnore override val eavTemplate: EavTemplate? = null,
  override var _id: Long = 0
) : BaseDatasheetFilter {

  @JsonIgnore
  override fun getTag(state: AppState): String? {
    return state.eavColumns[eavColumnId]?.metadata
  }

  @JsonIgnore
  override fun eavTemplate(state: AppState): EavTemplate? {
    // The two lookups are chained: first the column by eavColumnId, then the template by that
    // column's eavTemplateId. If the column is missing, the key passed to eavTemplates is null, so
    // a template comes back only if the map stores one under null.
    return state.eavTemplates[state.eavColumns[eavColumnId]?.eavTemplateId]
  }
}
