/*
 * Holds one employee record as exchanged with the server. Jackson maps the snake_case JSON keys
 * through the getter annotations and parses updatedAt and createdAt with a fixed millisecond
 * pattern that ends in a literal Z. workPosition is kept out of the JSON entirely. As a Model, the
 * record carries the same sync flags (dirty, new, pendingDestroy, syncError, discard) as the other
 * synced collections. Display code reads it through title, toString and initials, which fall back
 * from the full name to the first name and then to an empty string.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * As with Unit, _id starts as id.
 */
data class Employee(
    override val id: Int = 0,
    val name: String? = null,
    @get:JsonProperty("last_name") val lastName: String? = null,
    @get:JsonProperty("full_name") val fullName: String? = null,
    val email: String? = null,
    @get:JsonProperty("phone_number") val phoneNumber: String? = null,
    @get:JsonProperty("cell_number") val cellNumber: String? = null,
    @get:JsonProperty("manager_id") val managerId: Int? = null,
    @get:JsonProperty("work_position_id") val workPositionId: Int? = null,
    @get:JsonProperty("branch_id") val branchId: Int? = null,
    @get:JsonProperty("request_responsible") val requestResponsible: Boolean = false,
    @get:JsonProperty("scope_responsible") val scopeResponsible: Boolean = false,
    @get:JsonProperty("progress_responsible") val progressResponsible: Boolean = false,
    @get:JsonProperty("inspection_responsible") val inspectionResponsible: Boolean = false,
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
    @get:JsonIgnore val workPosition: WorkPosition? = null,
    var _id: Long = id.toLong()
) : Model {
    // Prefers fullName and falls back to name. It is null only when both are null, which toString
    // then turns into an empty string.
    @get:JsonIgnore val title: String? get() = fullName ?: name

    /** The drop-downs show and filter items by toString(), as with Subproject and Request. */
    override fun toString() = title.orEmpty()

    /** Like User.initials: the first character of the name. */
    fun initials(): String = name.orEmpty().take(1)
}
