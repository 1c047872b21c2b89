/*
 * Estimate is an immutable estimate record that Jackson maps to and from snake_case JSON, with its
 * three dates written as strings in one fixed millisecond pattern. Related objects (request,
 * status, services, employee) are held in fields marked ignored, so they are filled locally and
 * never serialized. Editability is fixed at construction from the embedded status, while the
 * progress and authorization checks look the status up by id in an AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.sync.models.base.Editable
import com.pelnolio.pms.sync.models.base.Searchable
import java.util.Date

/**
 * When root wrapping is enabled in the mapper, the JSON object sits under an "estimate" key. The
 * default of updatedAtValue is updatedAt in epoch milliseconds, or null without it, and the
 * default of _id is id widened to Long.
 */
@JsonRootName("estimate")
data class Estimate(override val id: Int = 0,
                    @get:JsonProperty("estimate_date") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") val estimateDate: Date? = null,
                    @get:JsonProperty("date_start") val dateStart: String? = null,
                    @get:JsonProperty("title") val title: String? = null,
                    @get:JsonProperty("total_application_price") val totalApplicationPrice: Double? = null,
                    @get:JsonProperty("total_materials_price") val totalMaterialsPrice: Double? = null,
                    @get:JsonProperty("total_equipment_price") val totalEquipmentPrice: Double? = null,
                    @get:JsonProperty("total_other_price") val totalOtherPrice: Double? = null,
                    @get:JsonProperty("total_norm_hours") val totalNormHours: Double? = null,
                    @get:JsonProperty("total_team_target_hours") val totalTeamTargetHours: Double? = null,
                    @get:JsonProperty("total_budget_target_hours") val totalBudgetTargetHours: Double? = null,
                    @get:JsonProperty("date_end") val dateEnd: String? = null,
                    @get:JsonProperty("estimate_cost") val estimateCost: Double? = null,
                    @get:JsonProperty("request_id") override val requestId: Int = 0,
                    @get:JsonProperty("responsible_id") val responsibleId: Int? = null,
                    @get:JsonProperty("estimate_status_id") val estimateStatusId: Int = 0,
                    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
                    @JsonIgnore override val updatedAtValue: Long? = updatedAt?.let { it.time },
                    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    @get:JsonProperty("created_at") override val createdAt: Date? = null,
                    override val active: Boolean = false,
                    override val dirty: Boolean = false,
                    override val new: Boolean = false,
                    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
                    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
                    override val discard: Boolean = false,
                    override val copied: Boolean = false,
                    @JsonIgnore val request: Request? = null,
                    @JsonIgnore val estimateStatus: EstimateStatus? = null,
                    @JsonIgnore val services: Map<Int, EstimateService> = HashMap(),
                    @JsonIgnore val employee: Employee? = null,
                    val pendingFinalize: Boolean = false,
                    override val uuid: String? = null,
                    @JsonIgnore override val draft: Boolean = false,
                    override var _id: Long = id.toLong()) : Editable, Searchable {

    // This is computed once per instance from estimateStatus, so a copy() with a new status gets a
    // fresh value, but a null estimateStatus always yields false even if estimateStatusId is set.
    @JsonIgnore override val editable = isEstimateEditable()


    // An i18nId of "progress" gives true and "authorized" gives false; a missing status or i18nId
    // also gives false.
    @JsonIgnore
    private fun isEstimateEditable() = estimateStatus?.i18nId?.let { i18nId ->
        when (i18nId) {
            "pending_authorization", "progress", "pending" -> true
            else -> false
        }
    } ?: false

    // Only the services' syncError flags are checked, never the map keys; an empty map returns
    // false.
    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        for ((_, service) in services) {
            // The loop stops at the first failing service.
            if (service.syncError) return true
        }
        return false
    }


    // @JsonIgnore keeps these getters from being serialized as extra "reason" and "comment"
    // properties. With no request, the result is an empty string.
    @JsonIgnore fun getReason() = if (request == null) "" else request.reason

    @JsonIgnore fun getComment() = if (request == null) "" else request.comments

    // The status comes from the shared state by estimateStatusId, not from the embedded
    // estimateStatus.
    @JsonIgnore
    fun getStatus(state: AppState) = state.estimateStatuses.get(estimateStatusId)

    // If no status is found for the id, the safe call yields null and the check is false.
    @JsonIgnore
    fun isInProgress(state: AppState): Boolean = getStatus(state)?.i18nId == "progress"

    @JsonIgnore
    fun isAuthorized(state: AppState): Boolean = getStatus(state)?.i18nId == "authorized"

}
