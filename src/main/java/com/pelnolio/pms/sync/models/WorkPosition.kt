/*
 * Holds one work position record for sync, mapping snake_case JSON keys to properties through
 * Jackson and implementing Model for the shared sync flags. Dates travel as strings with a literal
 * trailing Z.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * _id is set once at construction, so id = 42 gives _id = 42L; copy(id = 5) keeps the old _id
 * unless _id is passed too.
 */
data class WorkPosition(
  override val id: Int = 0,
  val description: String = "",
  @get:JsonProperty("operational") val operational: Boolean = false,
  @get:JsonProperty("prod_calc") val productionCalculate: Boolean = false,
  @get:JsonProperty("superior_id") val superiorId: Int? = null,
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape=JsonFormat.Shape.STRING)
  @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape=JsonFormat.Shape.STRING)
  @get:JsonProperty("created_at") override val createdAt: Date? = null,
  override val active: Boolean = false,
  override val dirty: Boolean = false,
  override val new: Boolean = false,
  @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
  @get:JsonProperty("sync_error") override val syncError: Boolean = false,
  override val discard: Boolean = false,
  // Local key, defaults to the server id
  var _id: Long = id.toLong()
): Model {
  /**
   * These overrides forward unchanged to Model's defaults, so their behaviour lives there.
   */
  override fun create(): Model { return super.create() }
  override fun create(state: AppState): Model { return super.create(state) }
  @JsonIgnore override fun isCreated(): Boolean { return super.isCreated() }

  @JsonIgnore override fun syncErrorOnChildren(): Boolean { return super.syncErrorOnChildren() }
  @JsonIgnore fun isOperational() = operational
  @JsonIgnore fun isProductionCalculate() = productionCalculate
}
