/*
 * Holds one request status record that Jackson maps to and from JSON, using snake_case names for
 * some properties and a fixed string pattern for the two timestamps. The companion object finds a
 * loaded status by its i18n id in the app state's requestStatuses map.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class RequestStatus(
  override val id: Int = 0,
  val description: String = "",
  @get:JsonProperty("i18n_id") val i18nId: String? = null,
  @JsonFormat(shape= JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
  @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
  @JsonFormat(shape= JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
  @get:JsonProperty("created_at") override val createdAt: Date? = null,
  override val active: Boolean = false,
  override val dirty: Boolean = false,
  override val new: Boolean = false,
  @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
  @get:JsonProperty("sync_error")  override val syncError: Boolean = false,
  override val discard: Boolean = false,

  var _id: Long = 0
) : Model {

  companion object {
    const val AUTHORIZATION_PENDING = "authorization_pending"
    const val IN_PLANNING = "in_planning"
    const val IN_SCOPING = "in_scoping"
    const val IN_PERFORMANCE = "in_performance"
    const val CONFIRMED = "confirmed"
    const val DONE = "done"
    const val CANCELED = "canceled"

    /**
     * Scans every value in state.requestStatuses and returns the first whose i18nId equals the
     * argument. If two statuses share an id, the map's iteration order decides which one is
     * returned. If none match, or the map is empty, it returns null.
     */
    fun getStatus(state: AppState, i18nId:String): RequestStatus? {
      for (status in state.requestStatuses.values) {
        if (status.i18nId == i18nId) {
          return status
        }
      }
      return null
    }
  }
}
