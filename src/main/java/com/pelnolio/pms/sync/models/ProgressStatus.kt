/*
 * Models a progress status as a sync record implementing Model, serialized by Jackson with
 * snake_case keys for the multi-word fields and with dates written as strings ending in a literal
 * Z.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Unless passed explicitly, _id starts as id widened to Long, so ProgressStatus(id = 7) gets _id
 * 7; being a var, it can later differ from id.
 */
data class ProgressStatus(
        override val id: Int = 0,
        val description: String = "",
        @get:JsonProperty("i18n_id") val i18nId: String?= null,
        @get:JsonProperty("updated_at") @JsonFormat( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")  override val updatedAt: Date?= null,
        @get:JsonProperty("created_at") @JsonFormat( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")  override val createdAt: Date?= null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model {
    /**
     * Status string values, shared as compile-time constants.
     */
    companion object {
        const val PENDING = "pending"
        const val CANCELED = "canceled"
        const val PROGRESS = "in_progress"
        const val DONE = "done"
    }
    @JsonIgnore
    override fun isCreated() =  super.isCreated()
    @JsonIgnore
    override fun syncErrorOnChildren() = super.syncErrorOnChildren()
}
