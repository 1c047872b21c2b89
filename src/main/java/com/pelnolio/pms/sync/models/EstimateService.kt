/*
 * Holds one service line of an estimate as an immutable record that Jackson reads and writes, and
 * every change produces a new instance through copy(). Links to the scope, estimate, contract
 * service and EAV template are stored as ids. The optional embedded objects are left out of JSON,
 * so most lookups resolve the ids in the AppState passed in. Sync flags such as dirty, new,
 * pendingDestroy, syncError and discard travel with the record: touch marks local edits, and
 * baseCopy lets shared sync code rewrite identity and flags. getFormulaFields flattens this
 * record, its flexible columns, its scope and its contract service into one key map for formula
 * evaluation.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Identifier
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import java.util.Date

/**
 * Properties with a getter JsonProperty use the snake_case key given. The rest use Jackson's
 * default naming. The _id argument defaults to the id argument widened to Long, evaluated when the
 * instance is built.
 */
@JsonRootName(value = "estimate_service")
data class EstimateService(
    override val id: Int = 0,

    @get:JsonProperty(value = "estimate_id")
    val estimateId: Int = 0,

    @get:JsonProperty(value = "number")
    override val number: Int? = null,

    @get:JsonProperty(value = "discipline_id")
    override val disciplineId: Int = 0,

    @get:JsonProperty(value = "contract_service_id")
    override val contractServiceId: Int = 0,

    @get:JsonProperty(value = "service_price_id")
    override val servicePriceId: Int? = null,

    @get:JsonProperty(value = "scope_id")
    val scopeId: Int = 0,

    @get:JsonProperty(value = "description")
    val description: String? = null,

    @get:JsonProperty(value = "quantity")
    override val quantity: Double? = null,

    @get:JsonProperty(value = "norm_hours")
    override val normHours: Double? = null,

    @get:JsonProperty(value = "budget_target_hours")
    override val budgetTargetHours: Double? = null,

    @get:JsonProperty(value = "team_target_hours")
    override val teamTargetHours: Double? = null,

    @get:JsonProperty(value = "service_package_id")
    override val servicePackageId: Int? = null,

    @get:JsonProperty(value = "factor")
    override val factor: Double = 1.0,

    @get:JsonProperty(value = "crews")
    override val crews: Int? = null,

    @get:JsonProperty(value = "crew_size")
    override val crewSize: Int? = null,

    @get:JsonProperty(value = "working_hours")
    override val workingHours: Double? = null,

    val weight: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val observation: String? = null,

    override val uuid: String? = null,

    @get:JsonProperty(value = "eav_template_id") override val eavTemplateId: Int? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty(value = "updated_at") override val updatedAt: Date? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty(value = "created_at") override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,

    @get:JsonProperty(value = "pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty(value = "sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,

    val pendingComplete: Boolean = false,
    val pendingApprove: Boolean = false,
    val pendingReject: Boolean = false,

    @JsonIgnore override val discipline: Discipline? = null,
    @JsonIgnore val estimate: Estimate? = null,
    @JsonIgnore val scope: Scope? = null,
    @JsonIgnore val contractService: ContractService? = null,
    @JsonIgnore val estimateServices: Map<Int, EstimateService>? = null,

    override var flexibleColumns: MutableMap<String, Any?> = mutableMapOf(),
    @get:JsonProperty(value = "flexible_comments") override val flexibleComments: Map<String, String> = mutableMapOf(),
    @get:JsonProperty(value = "pictures") override val pictures: List<Picture> = listOf(),
    @get:JsonProperty(value = "signatures") override val signatures: List<Picture> = listOf(),
    @get:JsonProperty(value = "attachments") override val attachments: List<Attachment> = listOf(),

    override val isCommentable: Boolean = false,

    @JsonIgnore override val eavTemplate: EavTemplate? = null,
    @JsonIgnore override val columns: Map<Int, EavColumn> = mutableMapOf(),
    @JsonIgnore override val sections: Map<Int, EavSection> = mutableMapOf(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
    override val editable: Boolean = true,
    override val copied: Boolean = false,
    @JsonIgnore override val draft: Boolean = false,

    override var _id: Long = id.toLong()
) : Service, Pictures<EstimateService> {

    @JsonIgnore
    fun getContractService(state: AppState): ContractService? {
        // The embedded contractService wins when present. Otherwise the id is looked up in state,
        // and the result is null if neither source has it.
        return contractService ?: state.contractServices[contractServiceId]
    }


    @JsonIgnore
    fun touch(): EstimateService {
        // A draft is returned unchanged, so it is never flagged for upload. Otherwise dirty is set
        // and syncError is cleared, so a record that failed before is sent again.
        return if (draft) { this } else copy(dirty = true, syncError = false)
    }

    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): EstimateService {
        // Splits one list by isSignature and keeps the order in each part. For example, pictures
        // A, S and B, where only S is a signature, give pictures [A, B] and signatures [S].
        return copy(pictures = newPictures.filter { !it.isSignature }, signatures = newPictures.filter { it.isSignature })
    }

    @JsonIgnore
    override fun copyWithFlexible(eavColumn: EavColumn, content: Any?): EstimateService {
        // toMutableMap gives the copy its own map, so later writes to this var map do not reach
        // the original instance.
        return this.copy(flexibleColumns = putFlexibleColumn(eavColumn, content).toMutableMap() )
    }

    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        // Keys are joined with +, where a later map overwrites an earlier one. Scope fields
        // therefore override this record's keys, and contract service fields override both on a
        // clash. A scope or contract service missing from state adds no keys. Unlike
        // getContractService, this uses only the state lookup, never the embedded object.
        return  mapOf(
                "estimate_service.estimate_id" to estimateId,
                "estimate_service.discipline_id" to disciplineId,
                "estimate_service.contract_service_id" to contractServiceId,
                "estimate_service.service_price_id" to servicePriceId,
                "estimate_service.scope_id" to scopeId,
                "estimate_service.quantity" to quantity,
                "estimate_service.norm_hours" to normHours,
                "estimate_service.budget_target_hours" to budgetTargetHours,
                "estimate_service.team_target_hours" to teamTargetHours,
                "estimate_service.service_package_id" to servicePackageId,
                "estimate_service.crew_size" to crewSize,
                "estimate_service.crews" to crews,
                "estimate_service.working_hours" to workingHours,
                "estimate_service.factor" to factor
            ) + getFlexibleFormulaFields("eav_template_estimate_service") +

                (state.scopes[scopeId]?.getFormulaFields(state) ?: mapOf()) +
                (state.contractServices[contractServiceId]?.getFormulaFields(state) ?: mapOf())
    }

    override fun serviceCopy(contractServiceId: Int, servicePackageId: Int?): Service {
        // Only the contract service and package change, and every other field is carried over.
        return this.copy(contractServiceId = contractServiceId, servicePackageId = servicePackageId)
    }

    @JsonIgnore
    fun isWritable(appState: AppState): Boolean {
            // Write access follows the parent scope, so a scope absent from state makes the record
            // read-only.
            return appState.scopes[scopeId]?.isWritable(appState) ?: false
    }

    override fun baseCopy(id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, discard: Boolean, pendingDestroy: Boolean, syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?): Model {
        // Rewrites only identity, timestamps and sync flags, and leaves the service content as it
        // is.
        return copy(id = id, uuid = uuid, updatedAt = updatedAt, createdAt = createdAt, dirty = dirty, new = new, pendingDestroy = pendingDestroy, syncError = syncError, discard = discard, copied = copied, _id = _id)
    }

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable {
        // Unlike copyWithPictures, both lists are taken as given without filtering on isSignature.
        return this.copy(pictures = pictures, signatures = signatures)
    }

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable {
        return this.copy(flexibleComments = flexibleComments)
    }

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable {
        return this.copy(locationMetaData = locationMetaData)
    }

    override fun getRequestId(state: AppState): Int? {
        // The request id comes from the parent scope, and is null when that scope is not in state.
        return state.scopes[scopeId]?.requestId
    }

    override fun copyParentId(parentId: Int): EstimateService {
        // The parent of an estimate service is its scope, so the parent id lands in scopeId.
        return this.copy(scopeId = parentId)
    }

    override fun getItem(state: AppState): FlexibleEditable? {
        // Returns the parent scope as the owning item, or null if it is not loaded.
        return state.scopes[scopeId]
    }

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable {
        return this.copy(flexibleColumns = flexibleColumns.toMutableMap())
    }

    companion object {
        @JsonIgnore
        fun new(state: AppState, scope: Scope, contractServiceId: Int): EstimateService {
            // Each lookup falls back to 0 when missing. estimateId is the first estimate whose
            // requestId equals the scope's. eavTemplateId comes from the scope's estimate service
            // template. disciplineId comes from the template of the scope's own eavTemplateId,
            // which is a different template. Flags keep their defaults, so the record starts
            // neither new nor dirty.
            return EstimateService(
                    id = state.nextAvailableId,
                    scopeId = scope.id,
                    estimateId = state.estimates.values.firstOrNull { it.requestId == scope.requestId }?.id ?: 0,
                    eavTemplateId = scope.getEstimateServiceTemplateId(state) ?: 0,
                    disciplineId = state.eavTemplates[scope.eavTemplateId]?.disciplineId ?: 0,
                    contractServiceId = contractServiceId,
                    uuid = Identifier.generateUUID(),
                    weight = 0.0
                    )

        }
    }

    override fun duplicate(state: AppState): EstimateService {
        // The number is cleared, so the duplicate does not carry the source record's number.
        return (super.duplicate(state) as EstimateService).copy(number = null)
    }

    override fun flexibleName(): String {
        // Identifies this model's flexible data under the estimate_services name.
        return "estimate_services"
    }
}
