/*
 * Describes a subproject record for syncing, which Jackson maps to JSON with snake_case keys and
 * millisecond date strings. Besides Model's fields, it holds a project id, optional scope fields
 * and three type strings that take the companion values. The linked Project object stays out of
 * JSON.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model

import java.util.Date

/**
 * Both project and _id are constructor properties, so they take part in equals, hashCode and copy,
 * and _id follows id only at construction.
 */
data class Subproject(
        override val id: Int = 0,

        val description: String = "",

        @get:JsonProperty("project_id")
        val projectId: Int = 0,

        @get:JsonProperty("scope_detail_id")
        val scopeDetailId: Int? = null,

        @get:JsonProperty("omr_scope")
        val omrScope: Int? = null,

        @get:JsonProperty("progress_type")
        val progressType: String = PROGRESS_TYPE_PROGRESS,

        @JsonFormat(
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("updated_at")
        override val updatedAt: Date? = null,

        @JsonFormat(
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("created_at")
        override val createdAt: Date? = null,

        @get:JsonProperty("scope_schedule")
        val scopeSchedule: String? = SCHEDULE_TYPE_REQUEST,

        @get:JsonProperty("progress_schedule")
        val progressSchedule: String? = SCHEDULE_TYPE_REQUEST,

        override val active: Boolean = false,

        override val dirty: Boolean = false,

        override val new: Boolean = false,

        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,

        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,

        override val discard: Boolean = false,

        @field:JsonIgnore
        val project: Project? = null,

        var _id: Long = id.toLong()

) : Model {

    // Returns only the description, so string conversion shows that text alone.
    @JsonIgnore
    override fun toString() = description

    // progressType takes the PROGRESS_TYPE values and both schedules take the SCHEDULE_TYPE
    // values. PROGRESS_TYPE_PROGRESS and SCHEDULE_TYPE_PROGRESS hold the same string.
    companion object {
        const val PROGRESS_TYPE_PROGRESS = "progress"
        const val PROGRESS_TYPE_SERVICE = "service"
        const val SCHEDULE_TYPE_REQUEST = "request"
        const val SCHEDULE_TYPE_PROGRESS = "progress"
        const val SCHEDULE_TYPE_SCOPE = "scoping"
    }
}
