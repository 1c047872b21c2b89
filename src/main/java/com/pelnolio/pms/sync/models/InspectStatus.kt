/*
 * Models an inspection status record for sync. Jackson reads and writes it as JSON, using
 * snake_case names from the annotated getters and string dates in a fixed pattern ending in a
 * literal Z. Each Model override only forwards to Model's default body. The companion object holds
 * status keys as plain strings.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class InspectStatus(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("i18n_id") val i18nId: String = "",
    @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = id.toLong()
) : Model {
    override fun create(): Model {
        return super<Model>.create()
    }

    override fun create(state: AppState): Model {
        return super<Model>.create(state)
    }

    /**
     * JsonIgnore stops Jackson from treating this is-prefixed boolean method as a "created"
     * property when it writes JSON.
     */
    @JsonIgnore
    override fun isCreated(): Boolean {
        return super.isCreated()
    }

    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        return super.syncErrorOnChildren()
    }

    companion object {
        const val PENDING = "pending"
        const val PROGRESS = "progress"
        const val APPROVED = "approved"
        const val REJECTED = "rejected"
        const val COMPLETED = "completed"
    }
}
