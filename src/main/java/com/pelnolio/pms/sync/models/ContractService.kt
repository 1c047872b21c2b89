package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Title
import java.util.Date

/**
 * A ContractService model class.
 *
 *
 * This class represents the contract service model.
 * It contains all properties of the ContractService table in the database and the local variables for node handling.
 *
 * @property id A unique identification.
 * @property description A string for the description of the contract service.
 * @property unitId An id reference to the unit for the contract service.
 * @property projectContractId An id reference to the project contract.
 * @property disciplineId An id reference to the discipline.
 * @property amount A double with amount of units.
 * @property normHours A double with the amount of estimated hours to do the contract service work.
 * @property teamTargetHours A double with the hours explicitly set for a team.
 * @property budgetTargetHours A double with the budget hours.
 * @property eavTemplateId An int with the id reference to the eav template.
 * @property updatedAt A date with the updated at date.
 * @property createdAt A date with the created at date.
 * @property active A boolean to indicate if the entry is active or not.
 * @property unit A unit object (transient).
 * @property discipline A discipline object (transient).
 *
 */
@JsonRootName("contract_service")
data class ContractService(
    override val id: Int = 0,
    @get:JsonProperty("description") val description: String? = null,
    @get:JsonProperty("unit_id") val unitId: Int? = null,
    @get:JsonProperty("project_contract_id") val projectContractId: Int? = null,
    @get:JsonProperty("discipline_id") val disciplineId: Int? = null,
    @get:JsonProperty("amount") val amount: Double? = null,
    @get:JsonProperty("norm_hours") val normHours: Double? = null,
    @get:JsonProperty("team_target_hours") val teamTargetHours: Double? = null,
    @get:JsonProperty("budget_target_hours") val budgetTargetHours: Double? = null,
    @get:JsonProperty("eav_template_id") override val eavTemplateId: Int? = null,
    @get:JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override val uuid: String? = null,
    @JsonIgnore val unit: Unit? = null,
    @JsonIgnore val discipline: Discipline? = null,
    override var flexibleColumns: MutableMap<String, Any?> = mutableMapOf(),
    @get:JsonProperty("flexible_comments") override val flexibleComments: MutableMap<String, String> = mutableMapOf(),
    @get:JsonProperty("pictures") override val pictures: List<Picture> = emptyList(),
    @get:JsonProperty("signatures") override val signatures: List<Picture> = emptyList(),
    @get:JsonProperty("attachments") override val attachments: List<Attachment> = emptyList(),
    override val isCommentable: Boolean = false,
    @JsonIgnore override val eavTemplate: EavTemplate? = null,
    @JsonIgnore override val columns: MutableMap<Int, EavColumn> = mutableMapOf(),
    @JsonIgnore override val sections: MutableMap<Int, EavSection> = mutableMapOf(),
    override val locationMetaData: MutableMap<String, LocationMetaDataPayload> = mutableMapOf(),
    override val editable: Boolean = false,
    @JsonIgnore override val number: Int? = null,
    override val copied: Boolean = false,
    @JsonIgnore override val draft: Boolean = false,
    override var _id: Long = id.toLong()

    ) : FlexibleEditable, Title {

    // Keeps only visible columns whose column type allows contract-service filtering, ordered by
    // section id and then by position within the section.
    @JsonIgnore
    fun getFilterAllowedColumns(state: AppState) = state.columnTypes.values
        .filter { it.isContractServiceFilterAllowed() }
        .map { it.id }
        .run { columns.values.filter { it.isVisible() && contains(it.columnTypeId) } }
        .sortedWith(compareBy<EavColumn> { it.eavSectionId }.thenBy { it.position })

    // Jackson would treat this parameterless getter as a "title" property, so it is ignored to
    // keep it out of the serialized payload. With id 7, description "Pipe" and unit description
    // "m", the result is "7 - Pipe ( m )".
    @JsonIgnore
    override fun getTitle(): String = "$id - $description".plus(getUnitDescription())

    // Without a unit, the title ends right after the description.
    @JsonIgnore
    private fun getUnitDescription() = if (unit == null) "" else  " ( ${unit.description} )"

    // Logs and any list that renders this object show the same text as the title, unit included.
    @JsonIgnore
    override fun toString(): String = getTitle()

    override fun flexibleName() = "contract_services"

    // Formula keys use the "contract_service." prefix followed by the same snake_case names as the
    // JSON properties.
    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        val formulas = mutableMapOf<String, Any?>(
            "contract_service.description" to description,
            "contract_service.unit_id" to unitId,
            "contract_service.project_contract_id" to projectContractId,
            "contract_service.discipline_id" to disciplineId,
            "contract_service.amount" to amount,
            "contract_service.norm_hours" to normHours,
            "contract_service.team_target_hours" to teamTargetHours,
            "contract_service.budget_target_hours" to budgetTargetHours
        )
        // Flexible fields are added last, so a flexible key equal to one of the fixed keys
        // replaces the fixed value.
        formulas.putAll(getFlexibleFormulaFields("eav_template_contract_service"))
        return formulas
    }

}
