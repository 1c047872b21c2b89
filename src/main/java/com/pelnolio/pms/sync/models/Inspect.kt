/*
 * Holds one inspection record as an immutable data class that Jackson reads and writes under the
 * root name "inspection", using snake_case property names and skipping the loaded relations marked
 * JsonIgnore. Every change goes through data-class copy (touch, copyWithPictures, baseCopy, the
 * copyX overrides, duplicate), so callers must keep the returned instance. Status rules look the
 * status up in AppState.inspectStatuses by inspectStatusId and compare its i18nId. The inspected
 * target is the pair inspectedType plus inspectedId, resolved against the scope and progress maps
 * in AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateSerializer
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Identifier
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import com.pelnolio.pms.sync.models.base.Searchable
import java.util.Date

/**
 * Class Inspect
 *
 * Holds the data of an inspection
 */
@JsonRootName("inspection")
data class Inspect(
    override val id: Int = 0,

    @get:JsonProperty("request_id")
    override val requestId: Int? = null,

    @get:JsonProperty("number")
    override val number: Int? = null,

    @get:JsonProperty("inspect_status_id")
    val inspectStatusId: Int? = null,

    @get:JsonProperty("responsible_id")
    val responsibleId: Int? = null,

    @get:JsonProperty("inspect_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val inspectDate: Date? = null,

    @get:JsonProperty("json_data")
    val jsonData: String? = null,

    @get:JsonProperty("inspect_result")
    val inspectResult: String? = null,

    @get:JsonProperty("inspect_detail_id")
    val inspectDetailId: Int? = null,

    @get:JsonProperty("inspected_id")
    val inspectedId: Int? = null,

    @get:JsonProperty("inspected_type")
    val inspectedType: String? = null,

    @get:JsonProperty("eav_template_id")
    override val eavTemplateId: Int? = null,

    @get:JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,

    @JsonIgnore
    override val updatedAtValue: Long? = updatedAt?.time,

    @get:JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,
    val pendingApprove: Boolean = false,
    val pendingReject: Boolean = false,

    @JsonIgnore
    val duplicatedFromId: Int? = null,

    override val uuid: String? = null,

    @JsonIgnore
    val responsible: Employee? = null,

    @JsonIgnore
    val request: Request? = null,

    @JsonIgnore
    val inspectStatus: InspectStatus? = null,

    @JsonIgnore
    val estimateServices: Map<Int, EstimateService>? = null,

    override var flexibleColumns: Map<String, Any?> = mutableMapOf(),

    @get:JsonProperty("flexible_comments")
    override val flexibleComments: Map<String, String> = mutableMapOf(),

    @get:JsonProperty("pictures")
    override val pictures: List<Picture> = listOf(),

    @get:JsonProperty("signatures")
    override val signatures: List<Picture> = listOf(),

    @get:JsonProperty("attachments")
    override val attachments: List<Attachment> = listOf(),

    override val isCommentable: Boolean = true,

    @JsonIgnore
    override val eavTemplate: EavTemplate? = null,

    @JsonIgnore
    override val columns: Map<Int, EavColumn> = mutableMapOf(),

    @JsonIgnore
    override val sections: Map<Int, EavSection> = mutableMapOf(),

    override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
    override val editable: Boolean = true,

    @get:JsonIgnore
    override val copied: Boolean = false,

    @JsonIgnore
    override val draft: Boolean = false,

    override var _id: Long = id.toLong()

) : Searchable, FlexibleEditable, Pictures<Inspect> {

    // These three strings are the inspectedType values that getInspected, isInspectedValid and
    // getInspectedTitle match on exactly, case included.
    companion object {
        const val TYPE_PROGRESS = "Progress"
        const val TYPE_SCOPE = "Scope"
        const val TYPE_REQUEST = "Request"

        /**
         * Gets a new inspect object
         */
        @JsonIgnore
        fun new(state: AppState, template: EavTemplate, requestId: Int?): Inspect {
            // The template supplies both eavTemplateId and the attached eavTemplate object, so the
            // two always agree on a new inspect.
            val eavTemplateId = template.id
            // Null when no user is logged in, leaving the inspect without a responsible employee.
            val responsibleId = state.user?.employeeId
            val pending = state.getInspectStatus("pending")
            // If the state has no "pending" status, inspectStatusId stays null, and isPending and
            // the can* checks then return false.
            val inspectStatusId = pending?.id

            // All other fields keep their defaults: id 0, dirty and new false, empty pictures and
            // flexible maps.
            return Inspect(
                requestId = requestId,
                inspectStatusId = inspectStatusId,
                responsibleId = responsibleId,
                eavTemplateId = eavTemplateId,
                uuid = Identifier.generateUUID(),
                eavTemplate = template
            )
        }
    }

    // Returns a copy with both lists replaced as given, with no re-splitting by isSignature,
    // unlike copyWithPictures.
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

    /**
     * get the employee description
     */
    @get:JsonIgnore
    val responsibleDescription: String
        get() = responsible?.fullName ?: ""

    /**
     * Change the inspect state, make dirty again and remove the error condition
     */
    @JsonIgnore
    fun touch(): Inspect {
        // Marks the copy for another sync attempt by setting dirty and clearing syncError, and
        // leaves every other field as it was.
        return this.copy(
            dirty = true,
            syncError = false
        )
    }

    /**
     * get the associated status
     */
    @JsonIgnore
    fun getStatus(state: AppState): InspectStatus? {
        // A lookup keyed by inspectStatusId, so a null id or an id missing from the map gives
        // null.
        return state.inspectStatuses[inspectStatusId]
    }

    // Uses the attached inspectStatus object rather than AppState, so it returns false when that
    // relation was not loaded, even if inspectStatusId is set.
    @JsonIgnore
    fun canDelete(): Boolean {
        // For example, an i18nId of "pending" or "progress" allows deletion, while "approved" does
        // not.
        return inspectStatus != null && !setOf(
            "completed",
            "rejected",
            "approved"
        ).contains(inspectStatus.i18nId)
    }

    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        // Only the pictures list is scanned, and the first picture with syncError returns true; an
        // empty list gives false.
        for (picture in pictures) {
            if (picture.syncError) return true
        }
        return false
    }

    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Inspect {
        // Splits one combined list by isSignature; for three items with one signature, pictures
        // gets two and signatures gets one, and the order within each list is kept.
        val pictures = newPictures.filter { !it.isSignature }
        val signatures = newPictures.filter { it.isSignature }
        return this.copy(pictures = pictures, signatures = signatures)
    }

    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        // Keys are prefixed "inspection." so formula expressions can refer to these columns by
        // their JSON names.
        val map = mutableMapOf<String, Any?>(
            "inspection.json_data" to jsonData,
            "inspection.inspect_result" to inspectResult,
            "inspection.inspect_date" to inspectDate,
            "inspection.request_id" to requestId,
            "inspection.responsible_id" to responsibleId,
            "inspection.inspect_status_id" to inspectStatusId,
            "inspection.inspect_detail_id" to inspectDetailId,
            "inspection.eav_template_id" to eavTemplateId
        )
        // Added after the fixed keys, so a flexible entry with the same key replaces the fixed
        // value.
        map.putAll(getFlexibleFormulaFields("eav_template_inspection"))
        return map
    }

    @JsonIgnore
    fun isPending(state: AppState): Boolean {
        // A status that is missing, or a null inspectStatusId, compares null to "pending" and
        // yields false.
        return state.inspectStatuses[inspectStatusId]?.i18nId == "pending"
    }

    @JsonIgnore
    fun isDuplicated(): Boolean {
        // Both conditions must hold; duplicatedFromId is JsonIgnore, so it is not read from the
        // server.
        return this.isCreated() && this.duplicatedFromId != null
    }

    @JsonIgnore
    fun canApprove(state: AppState): Boolean {
        // Approve, reject, edit and the state-based delete all share this single pending rule.
        return isPending(state)
    }

    @JsonIgnore
    fun canReject(state: AppState): Boolean {
        return isPending(state)
    }

    @JsonIgnore
    fun canEdit(state: AppState): Boolean {
        return isPending(state)
    }

    @JsonIgnore
    fun canDelete(state: AppState): Boolean {
        // This overload takes AppState and checks only for pending, whereas canDelete() without
        // arguments uses the attached inspectStatus and a list of blocked statuses.
        return isPending(state)
    }

    @JsonIgnore
    fun canDuplicate(): Boolean {
        return true
    }

    @JsonIgnore
    fun isWritable(state: AppState): Boolean {
        // Unlike isPending, a status missing from the map here counts as writable.
        val status = state.inspectStatuses[inspectStatusId]
        // For example, "progress" returns true, "approved" returns false, and a null status
        // returns true.
        return status == null || setOf(
            "completed",
            "progress",
            "pending"
        ).contains(status.i18nId)
    }

    override fun baseCopy(
        id: Int,
        _id: Long,
        uuid: String?,
        z: Boolean,
        dirty: Boolean,
        discard: Boolean,
        pendingDestroy: Boolean,
        syncError: Boolean,
        copied: Boolean,
        createdAt: Date?,
        updatedAt: Date?
    ): Model {
        // The z argument is stored as new. Fields left out keep their current values, so
        // updatedAtValue is not recomputed from the new updatedAt.
        return copy(
            id = id,
            updatedAt = updatedAt,
            createdAt = createdAt,
            dirty = dirty,
            new = z,
            discard = discard,
            pendingDestroy = pendingDestroy,
            syncError = syncError,
            uuid = uuid,
            _id = _id,
            copied = copied
        )
    }

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable {
        return copy(flexibleColumns = flexibleColumns)
    }

    override fun flexibleName(): String {
        // Names the flexible-column group for this model, a different string from the
        // "eav_template_inspection" prefix used in getFormulaFields.
        return "inspections"
    }

    override fun duplicate(state: AppState): Inspect {
        // The cast relies on the inherited duplicate returning an instance of this class.
        val base = super.duplicate(state) as Inspect
        val pending = state.getInspectStatus("pending")
        val inspectStatusId = pending?.id
        // Besides clearing number, the copy is reset to the pending status, or to a null status if
        // the state has no "pending" entry.
        return base.copy(
            number = null,     // unset the number on duplicated inspects
            inspectStatusId = inspectStatusId
        )
    }

    fun getInspected(state: AppState): FlexibleEditable? {
        // "Request" and unknown types give null here, even though isInspectedValid accepts
        // "Request".
        return when (inspectedType) {
            Inspect.TYPE_SCOPE -> state.scopes[inspectedId]
            Inspect.TYPE_PROGRESS -> state.progresses[inspectedId]
            else -> null
        }
    }

    fun isInspectedValid(): Boolean {
        // An inspection with no request is never valid, whatever its inspected target is.
        if(requestId == null) return false
        return when (inspectedType) {
            Inspect.TYPE_SCOPE -> inspectedId != null
            Inspect.TYPE_PROGRESS -> inspectedId != null
            // For example, requestId 5, type "Request" and inspectedId null give true, but type
            // "Scope" with inspectedId null gives false.
            Inspect.TYPE_REQUEST -> inspectedId == null
            else -> false
        }
    }

    fun getInspectedTitle(state: AppState): ModelTitle? {
        // Resolves titles from the title maps with the same type rules as getInspected, so
        // "Request" and unknown types give null.
        return when (inspectedType) {
            Inspect.TYPE_SCOPE -> state.scopeTitleMap[inspectedId]
            Inspect.TYPE_PROGRESS -> state.progressTitleMap[inspectedId]
            else -> null
        }
    }
}
