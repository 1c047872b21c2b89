/*
 * Holds one scope record as an immutable data class that Jackson reads and writes under the root
 * name "scope". It carries sync flags, EAV template links, flexible columns and comments, pictures
 * and location metadata. Every change returns a new instance through copy(), so callers must keep
 * the returned value. Queries about related estimates, estimate services, templates and service
 * packages take the shared AppState and scan its maps on each call. getFormulaFields merges the
 * scope's own values with those of its request.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import com.pelnolio.pms.sync.models.base.Searchable
import java.util.Date

/**
 * Defaults such as updatedAtValue (from updatedAt) and _id (from id) are computed only when a
 * constructor runs; copy() passes the current values on, so changing updatedAt through copy()
 * alone leaves updatedAtValue stale.
 */
@JsonRootName("scope")
data class Scope(
        override val id: Int = 0,
        @get:JsonProperty("number") override val number: Int? = null,
        @get:JsonProperty("request_id") override val requestId: Int? = null,
        @get:JsonProperty("quantity") val quantity: Double? = null,
        @get:JsonProperty("norm_hours") val normHours: Double? = null,
        @get:JsonProperty("team_target_hours") val teamTargetHours: Double? = null,
        @get:JsonProperty("budget_target_hours") val budgetTargetHours: Double? = null,
        @get:JsonProperty("eav_template_id") override val eavTemplateId: Int? = null,
        @get:JsonProperty("crews") val crews: Int? = null,
        @get:JsonProperty("crew_size") val crewSize: Int? = null,
        @get:JsonProperty("working_hours") val workingHours: Double? = null,
        @get:JsonProperty("updated_at")
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        override val updatedAt: Date? = null,
        @JsonIgnore override val updatedAtValue: Long? = updatedAt?.time,
        @get:JsonProperty("created_at")
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val copied: Boolean = false,
        override val discard: Boolean = false,
        @JsonIgnore val duplicatedFromId: Int? = null,
        override val uuid: String? = null,
        @JsonIgnore val request: Request? = null,
        @JsonIgnore val estimateServices: Map<Int, EstimateService>? = null,
        override var flexibleColumns: Map<String, Any?> = mutableMapOf(),
        @get:JsonProperty("flexible_comments") override val flexibleComments: Map<String, String> = mutableMapOf(),
        @get:JsonProperty("pictures") override val pictures: List<Picture> = listOf(),
        @get:JsonProperty("signatures") override val signatures: List<Picture> = listOf(),
        @get:JsonProperty("attachments") override val attachments: List<Attachment> = listOf(),
        override val isCommentable: Boolean = false,
        @JsonIgnore override val eavTemplate: EavTemplate? = null,
        @JsonIgnore override val columns: Map<Int, EavColumn> = mutableMapOf(),
        @JsonIgnore override val sections: Map<Int, EavSection> = mutableMapOf(),
        override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
        override val editable: Boolean = true,
        @JsonIgnore override val draft: Boolean = false,
        override var _id: Long = id.toLong()
) : FlexibleEditable, Pictures<Scope>, Searchable {

    @JsonIgnore
    fun touch(): Scope {
        // Marks the scope for upload and clears any earlier sync error; the receiver is unchanged.
        return copy(dirty = true, syncError = false)
    }

    @JsonIgnore
    fun requestAssociated(): Boolean {
        return requestId != null
    }

    // Writable when the request has no estimates, or one of them is in progress
    @JsonIgnore
    fun isWritable(appState: AppState?, requestId: Int? = this.requestId): Boolean {
        // Collects the estimates of the given request; because of the non-null check, a null
        // requestId matches no estimate, so a scope without a request counts as writable.
        val requests = appState?.estimates?.values?.toList()?.filter { it.requestId != null && it.requestId == requestId }
        // A null appState also gives a null list here and so counts as writable. Example: request
        // 5 has two estimates, and one has a status whose i18nId is "progress", so the result is
        // true; if neither has it, the result is false.
        return if (requests.isNullOrEmpty())
            true
        else
            requests.any { appState?.estimateStatuses?.get(it.estimateStatusId)?.i18nId == "progress" }
    }

    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Scope {
        // Each incoming picture goes into exactly one list, by its isSignature flag.
        return copy(pictures = newPictures.filter { !it.isSignature }, signatures = newPictures.filter { it.isSignature })
    }

    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {

        // With `+`, the later map wins on a duplicate key, so flexible fields override these fixed
        // keys and request fields override both. A missing request adds nothing.
        return mapOf(
                "scope.request_id" to requestId,
                "scope.eav_template_id" to eavTemplateId,
                "scope.quantity" to quantity,
                "scope.number" to number,
                "scope.budget_target_hours" to budgetTargetHours,
                "scope.norm_hours" to normHours,
                "scope.team_target_hours" to teamTargetHours,
                "scope.working_hours" to workingHours,
                "scope.crews" to crews,
                "scope.crew_size" to crewSize,
                "scope.uuid" to uuid
        ) + getFlexibleFormulaFields("eav_template_scoping") + (state.requests[requestId]?.getFormulaFields(state)
                ?: emptyMap())
    }

    @JsonIgnore
    fun isDuplicated(): Boolean {
        // Both conditions must hold; a duplicate that has not yet been created reports false.
        return (isCreated()) && duplicatedFromId != null
    }

    @JsonIgnore
    fun getServiceDescriptions(sep: String): String? {
        // Deduplicates by contractServiceId before dropping entries without a contractService. The
        // result is null when estimateServices is null and an empty string when the map is empty.
        return estimateServices?.values?.distinctBy { it.contractServiceId }?.mapNotNull { it.contractService }?.joinToString(
                separator = sep,
                transform = { it.description.toString() }
        )
    }

    @JsonIgnore
    fun getRelatedContractIds(state: AppState): List<Int> {
        // Scans every estimate service in the state rather than this scope's own estimateServices
        // map, and returns distinct contract service ids in first-seen order.
        return state.estimateServices.values.filter {
            it.scopeId == id
        }.distinctBy {
            it.contractServiceId
        }.map {
            it.contractServiceId
        }
    }

    @JsonIgnore
    fun getEstimateServiceTemplateId(state: AppState): Int? {
        // Takes the first matching template in the map's iteration order; null when none matches.
        return state.eavTemplates.values.firstOrNull {
            it.templateType == "estimate_service" && it.parentTemplateId == this.eavTemplateId
        }?.id
    }

    @JsonIgnore
    fun estimateServiceHasFlexibleColumns(state: AppState): Boolean {
        return state.eavColumns.values.any {
            // The template lookup runs again for each column, so the cost grows with columns times
            // templates.
            it.eavTemplateId == getEstimateServiceTemplateId(state)
        }
    }

    @JsonIgnore
    fun hasServicePackages(state: AppState): Boolean {
        return getServicePackages(state).isNotEmpty()
    }

    @JsonIgnore
    fun getServicePackages(state: AppState): List<ServicePackage> {
        return state.servicePackages.values.filter {
            // When no template is found, the left side is null and only packages whose
            // disciplineId is null match.
            state.eavTemplates[getEstimateServiceTemplateId(state)]?.disciplineId == it.disciplineId
        }
    }

    override fun baseCopy(id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, discard: Boolean, pendingDestroy: Boolean, syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?): Model {
        // updatedAtValue is derived again from the given updatedAt, so the two stay in step.
        return copy(id = id, createdAt = createdAt, updatedAt = updatedAt, updatedAtValue = updatedAt?.time, dirty = dirty, new = new, pendingDestroy = pendingDestroy, syncError = syncError, copied = copied, discard = discard, uuid = uuid, _id = _id)
    }

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable {
        return copy(flexibleColumns = flexibleColumns)
    }

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable {
        return copy(pictures = pictures, signatures = signatures)
    }

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable {
        return copy(locationMetaData = locationMetaData)
    }

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable {
        return copy(flexibleComments = flexibleComments)
    }

    override fun children(state: AppState): List<EstimateService> {
        // Estimate services belong to this scope through their scopeId, searched across the whole
        // state.
        return state.estimateServices.values.filter { it.scopeId == id }
    }

    fun getDisciplineId(state: AppState): Int? {
        return state.eavTemplates[eavTemplateId]?.disciplineId
    }

    fun canCreateService(state: AppState): Boolean {
        // isWritable uses this scope's own requestId here, and a service can only be created when
        // an estimate-service template exists under this scope's template.
        return this.isWritable(state) && getEstimateServiceTemplateId(state) != null
    }

    override fun flexibleName(): String {
        // Fixed name returned for the scopes model.
        return "scopes"
    }

    override fun duplicate(state: AppState): Scope {
        // Keeps what the inherited duplicate produces, clears the number, and assumes the
        // inherited result is a Scope; any other type fails the cast.
        return (super.duplicate(state) as Scope).copy(number = null)
    }
}
