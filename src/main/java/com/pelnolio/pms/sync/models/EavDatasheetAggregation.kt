/*
 * Describes one aggregation record that ties an aggregation function and an EAV column to a
 * datasheet template. It maps to snake_case JSON with timestamps written as millisecond strings
 * ending in a literal Z, and it resolves its tag from shared app state.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so an instance can be built with no arguments: ids are 0, dates
 * null and every sync flag false. _id is the only field that can change after construction.
 */
data class EavDatasheetAggregation(
  override val id: Int = 0,
  @get:JsonProperty(value = "eav_aggregation_function_id") val eavAggregationFunctionId: Int = 0,
  @get:JsonProperty(value = "datasheet_template_id") val datasheetTemplateId: Int = 0,
  @get:JsonProperty(value = "eav_column_id") val eavColumnId: Int = 0,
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
  var _id: Long = 0
) : Model {

  @JsonIgnore
  fun getTag(state: AppState): String? {
    // Looks the column up by eavColumnId and returns its metadata; an id with no entry in
    // state.eavColumns gives null instead of an error.
    return state.eavColumns[eavColumnId]?.metadata
  }

}
