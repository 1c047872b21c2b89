/*
 * Holds one progress service status record with its sync flags, and maps it to JSON with
 * snake_case keys and millisecond timestamp strings. The companion finds a loaded status by its
 * i18n key in the app state.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class ProgressServiceStatus(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("i18n_id") val i18nId: String? = null,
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
    var _id: Long = 0
) : Model {
    companion object {
        /**
         * Known i18n keys; getStatus compares them against i18nId.
         */
        const val IN_PLANNING = "in_planning"
        const val PLANNED = "planned"
        const val IN_PERFORMANCE = "in_performance"
        const val DONE = "done"
        const val CANCELED = "canceled"

        @JsonIgnore
        fun getStatus(state: AppState, type: String): ProgressServiceStatus? {
            // Scans every loaded status in turn and returns the first whose i18nId equals type. It
            // returns null when none match, for example if no record carries "done", or when type
            // names no stored key.
            return state.progressServiceStatuses.values.firstOrNull { it.i18nId == type }
        }
    }
}
