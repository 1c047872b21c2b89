/*
 * Holds one service line of a progress as an immutable, Jackson-mapped record whose changes are
 * always made through `copy`, so every mutator returns a new instance. Status checks look up the
 * record's status id in `AppState` and compare the status's `i18nId`, and the permission methods
 * (`canEdit`, `canDelete`, `canCancel` and others) combine those checks with `isExtra` and the
 * subproject's progress type. Planning figures such as `calculateDuration`, `productivityFactor`
 * and `diffForecastedDays` combine the record's own hours and quantities with history data reached
 * through `state`. `touch` and `update` are the hooks that flag a changed record for sync and
 * stamp its modification time.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateSerializer
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Identifier
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import java.util.Date
import kotlin.math.ceil
import org.threeten.bp.LocalDate

@JsonRootName(value = "progress_service")
data class ProgressService(
    override val id: Int = 0,

    @get:JsonProperty("progress_id")
    val progressId: Int = 0,

    @get:JsonProperty("progress_service_status_id")
    val progressServiceStatusId: Int = 0,

    @get:JsonProperty("number")
    override val number: Int? = null,

    @get:JsonProperty("discipline_id")
    override val disciplineId: Int = 0,

    @get:JsonProperty(value = "estimate_service_id")
    val estimateServiceId: Int? = null,

    @get:JsonProperty(value = "contract_service_id")
    override val contractServiceId: Int = 0,

    @get:JsonProperty(value = "service_price_id")
    override val servicePriceId: Int = 0,

    @get:JsonProperty(value = "responsible_id")
    val responsibleId: Int? = null,

    @get:JsonProperty(value = "description")
    val description: String = "",

    @get:JsonProperty(value = "application_price")
    val applicationPrice: Double = 0.0,

    @get:JsonProperty(value = "materials_price")
    val materialsPrice: Double = 0.0,

    @get:JsonProperty(value = "equipment_price")
    val equipmentPrice: Double = 0.0,

    @get:JsonProperty(value = "other_price")
    val otherPrice: Double = 0.0,

    // service data
    @get:JsonProperty("norm_hours")
    override val normHours: Double = 0.0,

    @get:JsonProperty("team_target_hours")
    override val teamTargetHours: Double = 0.0,

    @get:JsonProperty("budget_target_hours")
    override val budgetTargetHours: Double = 0.0,

    @get:JsonProperty("quantity")
    override val quantity: Double = 0.0,

    @get:JsonProperty("eav_template_id")
    override val eavTemplateId: Int? = null,

    @get:JsonProperty("service_package_id")
    override val servicePackageId: Int? = null,

    @get:JsonProperty("factor")
    override val factor: Double = 1.0,

    @get:JsonProperty("crews")
    override val crews: Int = 1,

    @get:JsonProperty("crew_size")
    override val crewSize: Int = 1,

    @get:JsonProperty("working_hours")
    override val workingHours: Double = 0.0,

    // progress dates
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    @get:JsonProperty(value = "start_date")
    val startDate: Date? = null,

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    @get:JsonProperty(value = "end_date")
    val endDate: Date? = null,

    @get:JsonProperty(value = "updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,

    @get:JsonProperty(value = "created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,

    @get:JsonProperty(value = "pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty(value = "sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,
    val pendingComplete: Boolean = false,
    val pendingCancel: Boolean = false,

    @JsonIgnore
    val progress: Progress? = null,

    @JsonIgnore
    override val discipline: Discipline? = null,

    @JsonIgnore
    val contractService: ContractService? = null,

    @JsonIgnore
    val estimateService: EstimateService? = null,

    @JsonIgnore
    override val histories: List<ProgressServiceHistory>? = null,

    @get:JsonProperty("forecast_by_date")
    val forecastByDate: List<ForecastedData> = emptyList(),

    override var flexibleColumns: Map<String, Any?> = mutableMapOf(),

    @get:JsonProperty("flexible_comments")
    override val flexibleComments: Map<String, String> = mutableMapOf(),

    @get:JsonProperty(value = "pictures")
    override val pictures: List<Picture> = emptyList(),

    @JsonIgnore
    val progressServiceStatus: ProgressServiceStatus? = null,

    @get:JsonProperty(value = "signatures")
    override val signatures: List<Picture> = emptyList(),

    @get:JsonProperty(value = "attachments")
    override val attachments: List<Attachment> = emptyList(),

    override val isCommentable: Boolean = false,

    @JsonIgnore override val eavTemplate: EavTemplate? = null,
    @JsonIgnore override val columns: Map<Int, EavColumn> = mutableMapOf(),
    @JsonIgnore override val sections: Map<Int, EavSection> = mutableMapOf(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
    override val editable: Boolean = true,
    @get:JsonIgnore override val copied: Boolean = false,
    override val uuid: String? = null,
    @JsonIgnore
    val searchParam: String? = "$id - ${progressId} "+
            " - $description",
    override val historyName: String = "progress_service_histories",
    @JsonIgnore override val draft: Boolean = false,
    override var _id: Long = id.toLong()
) : BaseProgress, Service, Pictures<ProgressService> {

    // The `_2` accessors only mirror `crewSize` and `crews`, so the two values can never drift
    // apart.
    override val crewSize_2: Int
        get() = crewSize

    override val crews_2: Int
        get() = crews

    // A service with no estimate service counts as extra, and this flag decides whether
    // `canDelete` or `canCancel` can be true; because both also exclude done and canceled, at most
    // one of them holds.
    @get:JsonIgnore override val isExtra: Boolean
        get() = estimateServiceId == null

    // False when no estimate service is loaded or it has no quantity; true only when the estimated
    // quantity differs from the current one.
    @JsonIgnore fun isRevised() = estimateService?.quantity != null && estimateService.quantity != quantity

    // Each status check resolves the status from `state` by id, so an id with no entry makes all
    // of them false.
    @JsonIgnore fun isInPlanning(state: AppState) =
        state.progressServiceStatuses[progressServiceStatusId]?.i18nId == "in_planning"

    @JsonIgnore fun isPlanned(state: AppState) =
        state.progressServiceStatuses[progressServiceStatusId]?.i18nId == "planned"

    @JsonIgnore fun isInPerformance(state: AppState) =
        state.progressServiceStatuses[progressServiceStatusId]?.i18nId == "in_performance"

    @JsonIgnore override fun isCanceled(state: AppState) =
        state.progressServiceStatuses[progressServiceStatusId]?.i18nId == "canceled"

    @JsonIgnore override fun isDone(state: AppState) =
        state.progressServiceStatuses[progressServiceStatusId]?.i18nId == "done"

    // Reads the progress type of the current subproject; returns false when there is no
    // subproject.
    @JsonIgnore fun isProgressByService(state: AppState) =
        state.getSubproject()?.progressType == "service"

    // Editing is allowed only before work starts, in the planned and in-planning states.
    @JsonIgnore override fun canEdit(state: AppState) = isPlanned(state) || isInPlanning(state)

    @JsonIgnore override fun canDelete(state: AppState) = !isDone(state) && !isCanceled(state) && isExtra

    @JsonIgnore override fun canCancel(state: AppState) = !isDone(state) && !isCanceled(state) && !isExtra

    @JsonIgnore override fun canDuplicate(state: AppState) = isPlanned(state) || isInPlanning(state) || isInPerformance(state)

    // Histories are shown only when the subproject tracks progress per service, the service is not
    // canceled and it has a positive quantity.
    @JsonIgnore override fun canShowHistories(state: AppState) = !isCanceled(state) && isProgressByService(state) && quantity > 0

    @JsonIgnore override fun canEditHistories(state: AppState) = canShowHistories(state) && !isDone(state)

    @JsonIgnore fun canBeDone(state: AppState) = (isPlanned(state) || isInPlanning(state) || isInPerformance(state)) && isProgressByService(state)

    // Counts the non-draft histories of this service across all of `state`; when `delete` is
    // given, that history and every history pending destroy are left out, so the result tells
    // whether any history would remain after the deletion.
    @JsonIgnore fun hasHistory(state: AppState, delete: ProgressServiceHistory? = null): Boolean {
        return state.progressServiceHistories.any { (_, value) ->
            value.progressServiceId == id && !value.draft &&
                    !(delete != null && (delete.id == value.id || value.pendingDestroy))
        }
    }

    // Drafts come back unchanged; any other record is returned marked dirty with its previous sync
    // error cleared.
    @JsonIgnore fun touch(): ProgressService {
        return if (draft) {
            this
        } else {
            this.copy(dirty = true, syncError = false)
        }
    }

    // Splits one combined list by `isSignature`: signatures go to `signatures` and everything else
    // to `pictures`, so both lists are replaced.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): ProgressService {
        return this.copy(pictures =  newPictures.filter { !it.isSignature },
            signatures = newPictures.filter { it.isSignature })
    }

    // The merged flexible columns are copied into a mutable map before being stored.
    @JsonIgnore override fun copyWithFlexible(eavColumn: EavColumn, content: Any?): ProgressService {
        return this.copy(flexibleColumns = putFlexibleColumn(eavColumn, content).toMutableMap())
    }

    // Delegates to the parent progress, using the loaded one first and then the one found in
    // `state`; false if neither exists.
    @JsonIgnore fun unsynced(state: AppState) = (progress ?: state.progresses[progressId])?.unsynced(state) ?: false

    // Follows the contract service to its unit and returns the unit description, or an empty
    // string when either link is missing.
    @JsonIgnore override fun unit(state: AppState) =
        state.units[state.contractServices[contractServiceId]?.unitId]?.description ?: ""

    // Replaces only the identity and sync bookkeeping fields, leaving the service data as it is.
    override fun baseCopy(
        id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, discard: Boolean, pendingDestroy: Boolean,
        syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?
    ): Model {
        return this.copy(id = id, _id = _id, uuid = uuid, new = new, dirty = dirty, discard = discard,
            pendingDestroy = pendingDestroy, syncError = syncError, copied = copied,
            createdAt = createdAt, updatedAt = updatedAt)
    }

    // Uses the accumulated hours of the last history, or 0.0 when the service has none.
    @JsonIgnore fun actualHours(state: AppState): Double {
        return lastHistory(state)?.accumulatedHours ?: 0.0
    }

    fun hasSameHistoryDate(state: AppState, date: LocalDate): Boolean {
        // The `== true` treats histories without a date as non-matching, and a missing history
        // list gives false.
        return histories(state)?.any { it.date?.equals(date) == true } ?: false
    }

    @JsonIgnore fun hasTimeRecordHistorySetup(state: AppState): Boolean {
        return state.timeRecordHistorySetups.any { (_, value) ->
            eavTemplateId == value.progressTemplateId
        }
    }

    // Computed only when the status is neither done nor canceled (an unknown status id passes this
    // check) and the last forecast entry is flagged as forecasted; it is the day difference
    // between that entry's date and `endDate`, and null otherwise.
    @JsonIgnore fun diffForecastedDays(state: AppState) =
        if (state.progressServiceStatuses[progressServiceStatusId]?.i18nId !in listOf("done", "canceled") &&
            forecastByDate.isNotEmpty() && forecastByDate.last().forecasted
        ) {
            DateHelper.calculateDiffDays(
                DateHelper.getDate(forecastByDate.last().date),
                endDate,
                false
            )
        } else {
            null
        }

    override fun serviceCopy(contractServiceId: Int, servicePackageId: Int?): Service {
        return this.copy(contractServiceId = contractServiceId, servicePackageId = servicePackageId)
    }

    // Finishable when canceled or when the subproject tracks progress per whole progress rather
    // than per service.
    @JsonIgnore fun isFinishable(state: AppState) =
        isCanceled(state) || state.getSubproject()?.progressType == "progress"

    // remaining quantity divided by the quantity the crews achieve per day
    @JsonIgnore fun calculateDuration(state: AppState): Int {
        // For example, quantity 100 and teamTargetHours 200 give 2 hours per unit; 2 crews of 3
        // working 8 hours give 48 hours a day, so 24 units a day; with 40 units done, 60 remain,
        // 60 / 24 = 2.5, rounded up to 3 days. Any zero input, or nothing remaining, gives 0.
        return if (quantity != 0.0 && teamTargetHours != 0.0) {
            val expectedHoursPerQuantity = teamTargetHours / quantity
            // The integer crew product is multiplied by a Double, so the daily hours are a Double.
            val performanceHoursPerDay = crews * crewSize * workingHours
            if (performanceHoursPerDay != 0.0) {
                val durationDays = (quantity - actualQuantity(state)) /
                        (performanceHoursPerDay / expectedHoursPerQuantity)
                if (durationDays > 0) {
                    ceil(durationDays).toInt()
                } else {
                    0
                }
            } else {
                0
            }
        } else {
            0
        }
    }

    // Own fields come first under the `progress_service.` prefix, followed by flexible fields and
    // then the formula fields of the parent progress, estimate service and contract service; with
    // Kotlin map `+`, a later map wins on a key clash, and a missing related record adds nothing.
    @JsonIgnore override fun getFormulaFields(state: AppState) = mapOf(
        "progress_service.eav_template_id" to eavTemplateId,
        "progress_service.progress_service_status_id" to progressServiceStatusId,
        "progress_service.progress_id" to progressId,
        "progress_service.description" to description,
        "progress_service.quantity" to quantity,
        "progress_service.number" to number,
        "progress_service.contract_service_id" to contractServiceId,
        "progress_service.estimate_service_id" to estimateServiceId,
        "progress_service.service_price_id" to servicePriceId,
        "progress_service.norm_hours" to normHours,
        "progress_service.budget_target_hours" to budgetTargetHours,
        "progress_service.team_target_hours" to teamTargetHours,
        "progress_service.service_package_id" to servicePackageId,
        "progress_service.factor" to factor,
        "progress_service.crew_size" to crewSize,
        "progress_service.crews" to crews,
        "progress_service.working_hours" to workingHours,
    ) + getFlexibleFormulaFields("eav_template_progress_service") +
            (state.progresses[progressId]?.getFormulaFields(state) ?: emptyMap()) +
            (state.estimateServices[estimateServiceId]?.getFormulaFields(state) ?: emptyMap()) +
            (state.contractServices[contractServiceId]?.getFormulaFields(state) ?: emptyMap())

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable {
        return copy(flexibleColumns = flexibleColumns)
    }

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable {
        return copy(pictures = pictures, signatures = signatures)
    }

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable {
        return copy(locationMetaData = locationMetaData)
    }

    // Compares actual hours per unit with budgeted hours per unit; e.g. teamTargetHours 200 over
    // quantity 100 is 2, actual 90 hours over 30 units is 3, so the factor is 1.5. A zero quantity
    // on either side yields 0.0.
    fun productivityFactor(state: AppState): Double {
        val budgetHoursPerUnit =
            if (quantity != 0.0) {
                teamTargetHours / quantity
            } else {
                0.0
            }
        val actualHoursPerUnit =
            if (actualQuantity(state) != 0.0) {
                actualHours(state) / actualQuantity(state)
            } else {
                0.0
            }

        return if (budgetHoursPerUnit != 0.0) {
            actualHoursPerUnit / budgetHoursPerUnit
        } else {
            0.0
        }
    }

    override fun copyParentId(parentId: Int): ProgressService {
        return this.copy(progressId = parentId)
    }

    @JsonIgnore override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable {
        return this.copy(flexibleComments = flexibleComments)
    }

    override fun duplicate(state: AppState): ProgressService {

        // The duplicate loses its number and estimate link, so it becomes extra, and its status is
        // reset from its dates, falling back to id 0 when that status is not in `state`.
        return (super<BaseProgress>.duplicate(state) as ProgressService).copy(
                progressServiceStatusId = getStatus(state)?.id ?: 0,
                number = null,
                estimateServiceId = null
            )
    }

    // Planned when both dates are set, otherwise in planning.
    private fun getStatus(state: AppState) = state.getProgressServiceStatus(
        if (startDate != null && endDate != null)
            "planned"
        else
            "in_planning"
    )

    // Both the request id and the parent item come from the progress found by `progressId`, and
    // are null when it is not in `state`.
    override fun getRequestId(state: AppState) = state.progresses[progressId]?.requestId

    override fun getItem(state: AppState): FlexibleEditable? = state.progresses[progressId]

    fun update(): ProgressService {
        // Stamps the current time as the modification time without marking the record dirty; that
        // is what `touch` does.
        return this.copy(updatedAt = Date())
    }

    override fun flexibleName() = "progress_services"

    companion object {
        /**
         * Creates a fresh in-planning service for a progress, taking its id from
         * `state.nextAvailableId`, its template from the progress and its discipline from the
         * progress's EAV template, with 0 wherever a lookup fails and a new UUID each time.
         */
        @JsonIgnore fun new(state: AppState, progress: Progress, contractServiceId: Int) =
            ProgressService(
                id = state.nextAvailableId,
                progressId = progress.id,
                progressServiceStatusId = state.getProgressServiceStatus("in_planning")?.id ?: 0,
                eavTemplateId = progress.getProgressServiceTemplateId(state) ?: 0,
                disciplineId = state.eavTemplates[progress.eavTemplateId]?.disciplineId ?: 0,
                contractServiceId = contractServiceId,
                uuid = Identifier.generateUUID()
            )
    }
}
