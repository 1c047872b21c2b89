/*
 * Models one progress item as an immutable record that Jackson reads and writes under snake_case
 * names, while fields marked JsonIgnore hold related objects that stay out of the JSON. Most
 * derived values take the AppState and look up statuses, services, histories, templates and scopes
 * there. Status checks compare the i18nId of the status found by progressStatusId. Hours, progress
 * and quantity follow one of two paths: when the subproject's progressType is "progress" they come
 * from the latest history, and otherwise from the active progress services. Every change is made
 * by returning a copy.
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
import org.threeten.bp.LocalDate

/**
 * Constructor defaults: updatedAtValue becomes updatedAt in epoch milliseconds and _id becomes id
 * widened to Long, both computed when the object is created. A new item starts as "original", with
 * one crew of size one, and is editable.
 */
@JsonRootName("progress")
data class Progress (override val id: Int = 0, @get:JsonProperty("progress_status_id") val progressStatusId: Int = 0,
                     @get:JsonProperty("number") override val number: Int? = null,
                     @get:JsonProperty("request_id") override val requestId: Int = 0,
                     @get:JsonProperty("scope_id") val scopeId: Int? = null,
                     @get:JsonProperty("scope_revision") val scopeRevision: String = "original",
                     @get:JsonProperty("description") val description: String? = null,
                     @get:JsonProperty("quantity") override val quantity: Double? = null,
                     @get:JsonProperty("crews") override val crews: Int = 1,
                     @get:JsonProperty("crew_size") override val crewSize: Int = 1,
                     @get:JsonProperty("working_hours") override val workingHours: Double? = null,
                     @get:JsonProperty("eav_template_id") override val eavTemplateId: Int? = null,
                     @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
                     @JsonIgnore override val updatedAtValue: Long? = updatedAt?.time,
                     @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) @get:JsonProperty("created_at") override val createdAt: Date? = null,
                     override val active: Boolean = false, override val dirty: Boolean = false, override val new: Boolean = false,
                     @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
                     @get:JsonProperty("sync_error") override val syncError: Boolean = false, override val discard: Boolean = false,
                     @JsonIgnore val progressStatus: ProgressStatus? = null,
                     @JsonIgnore val request: Request? = null,
                     @JsonIgnore val scope: Scope? = null,
                     @JsonIgnore val estimateServices: Map<Int, EstimateService>? = null,
                     @JsonIgnore override val histories: List<ProgressHistory>? = null,
                     override var flexibleColumns: MutableMap<String, Any?> = mutableMapOf(),
                     @get:JsonProperty("flexible_comments") override val flexibleComments: MutableMap<String, String> = mutableMapOf(),
                     @get:JsonProperty("pictures") override val pictures: List<Picture> = emptyList(),
                     @get:JsonProperty("signatures") override val signatures: List<Picture> = emptyList(),
                     @get:JsonProperty("attachments") override val attachments: List<Attachment> = emptyList(), override val isCommentable: Boolean = false,
                     @JsonIgnore override val eavTemplate: EavTemplate? = null,
                     @JsonIgnore override val columns: Map<Int, EavColumn> = mutableMapOf(),
                     @JsonIgnore override val sections: Map<Int, EavSection> = mutableMapOf(),
                     override val locationMetaData: MutableMap<String, LocationMetaDataPayload> = mutableMapOf(),
                     override val editable: Boolean = true,
                     val pendingCancel: Boolean = false,
                     override val copied: Boolean = false,
                     override val uuid: String? = null,
                     override val historyName: String = "progress_histories",
                     @JsonIgnore override val draft: Boolean = false,
                     override var _id: Long = id.toLong()): BaseProgress, Pictures<Progress>, Searchable {

    // Marks a scoped item whose quantity differs from the scoped value; set by
    // reviseScopedQuantity and read by isRevised.
    companion object {
        const val REVISED = "revised"
    }

    override val crewSize_2: Int
        get() = crewSize

    override val crews_2: Int
        get() = crews

    // Falls back to 0.0 when histories is null or every history is a draft.
    @get:JsonIgnore
    val accumulatedProgress: Double
        get() = lastHistory?.accumulatedProgress ?: 0.0

    // Drafts are dropped and the newest date wins. The sort is stable, so when two histories share
    // a date the one listed first in histories is kept.
    @get:JsonIgnore
    val lastHistory: ProgressHistory?
        get() = histories?.filterNot { it.draft }?.asSequence()?.sortedByDescending { it.date }?.firstOrNull()

    // Marks the item for upload and clears any earlier sync error.
    @JsonIgnore
    fun touch(): Progress = copy(dirty = true, syncError = false)

    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Progress {
        // One mixed list is split by isSignature, so each picture lands in exactly one of the two
        // lists.
        return copy(pictures = newPictures.filter { !it.isSignature },
                    signatures = newPictures.filter { it.isSignature })
    }

    // An item with no scope counts as extra; delete, cancel, revision and duplication all depend
    // on this.
    @get:JsonIgnore
    override val isExtra get() = scopeId == null

    @JsonIgnore
    fun isRevised() = !isExtra && scopeRevision == REVISED

    // An unknown progressStatusId gives a null lookup, so this check and the three after it all
    // return false.
    @JsonIgnore
    fun isPending(state: AppState) = state.progressStatuses[progressStatusId]?.i18nId == "pending"

    @JsonIgnore
    override fun isCanceled(state: AppState) = state.progressStatuses[progressStatusId]?.i18nId == "canceled"

    @JsonIgnore
    override fun isDone(state: AppState) = state.progressStatuses[progressStatusId]?.i18nId == "done"

    @JsonIgnore
    fun isInProgress(state: AppState) = state.progressStatuses[progressStatusId]?.i18nId == "in_progress"

    @JsonIgnore
    fun isPendingOrInProgress(state: AppState) = isPending(state) || isInProgress(state)

    // Depends only on the current subproject, not on this item.
    @JsonIgnore
    fun isProgressByItem(state: AppState) = state.getSubproject()?.progressType == "progress"

    @JsonIgnore
    override fun canEdit(state: AppState) = isPending(state)

    @JsonIgnore
    override fun canDuplicate(state: AppState) = isPendingOrInProgress(state)

    // Delete is allowed only for extra items and cancel only for scoped ones, so both are never
    // allowed for the same item.
    @JsonIgnore
    override fun canDelete(state: AppState) = isPendingOrInProgress(state) && isExtra

    @JsonIgnore
    override fun canCancel(state: AppState) = isPendingOrInProgress(state) && !isExtra

    // A null quantity counts as 0.0, which hides histories.
    @JsonIgnore
    override fun canShowHistories(state: AppState) = !isCanceled(state) && isProgressByItem(state) && (quantity ?: 0.0) > 0

    @JsonIgnore
    override fun canEditHistories(state: AppState): Boolean {
        return canShowHistories(state) && !isDone(state)
    }

    // Also requires a progress_service template whose parent is this item's template.
    @JsonIgnore
    fun canCreateService(state: AppState) = isPending(state) && getProgressServiceTemplateId(state) != null

    // Counts this item's own histories that are neither drafts nor marked for destroy, or any
    // service that reports a history of its own.
    @JsonIgnore
    fun hasHistory(state: AppState) = state.progressHistories.values.any {
        it.progressId == this.id && !it.draft && !it.pendingDestroy} || state.progressServices.values.any {
        it.progressId == this.id && it.hasHistory(state) }

    @JsonIgnore
    fun unsynced(state: AppState) = state.progressHistories.values.any { it.progressId == this.id && !it.draft && it.isSyncable() }

    // Skips canceled services, services pending destroy and services pending cancel. Sums of hours
    // and progress are taken over this filtered list.
    @JsonIgnore
    fun getServices(state: AppState) = state.progressServices.values.filter { it.progressId == this.id && !it.isCanceled(state) && !it.pendingDestroy && !it.pendingCancel}

    // Unlike getServices, no filter is applied here, so canceled services count.
    @JsonIgnore
    fun hasScopedService(state: AppState) = state.progressServices.values.any { it.progressId == this.id && !it.isExtra }

    // Returns null when estimateServices is null and an empty string when it is empty. Two
    // estimate services with the same contractServiceId add one description, and a missing
    // description adds an empty entry.
    @JsonIgnore
    fun getServiceDescriptions(sep: String = ","): String? =
            estimateServices?.values
                    ?.distinctBy { it.contractServiceId }
                    ?.mapNotNull { it.contractService }
                    ?.joinToString(separator = sep) { it.description.orEmpty() }

    // Includes every service of this item, canceled ones too, with duplicate contract service ids
    // removed.
    @JsonIgnore
    fun getRelatedContractIds(state: AppState) = state.progressServices.values.filter { it.progressId == this.id }.distinctBy { it.contractServiceId }.map { it.contractServiceId }

    @JsonIgnore
    fun actualHours(state: AppState) = if (state.getSubproject()?.progressType == "progress") {
        lastHistory(state)?.accumulatedHours ?: 0.0
    } else {
        actualHoursServiceType(state)
    }

    @JsonIgnore
    fun actualHoursServiceType(state: AppState): Double {
        return getServices(state).sumByDouble { it.actualHours(state) }
    }

    // In service mode the result is the mean of the service progress values, not a weighted one.
    @JsonIgnore
    override fun actualProgress(state: AppState) = if (state.getSubproject()?.progressType == "progress") {
        lastHistory(state)?.accumulatedProgress ?: 0.0
    } else {
        actualProgressServiceType(state)
    }

    // In item mode, progress 0.4 with quantity 50 gives 20.0. A null quantity always gives 0.0.
    @JsonIgnore
    override fun actualQuantity(state: AppState) = (if (state.getSubproject()?.progressType == "progress") actualProgress(state) else actualProgressServiceType(state)) * (quantity ?: 0.0)

    // Services at 0.2 and 0.6 average to 0.4. With no services the result is 0.0, which avoids
    // dividing by zero.
    @JsonIgnore
    fun actualProgressServiceType(state: AppState): Double {
        val services = getServices(state)
        return if (services.isEmpty()) 0.0 else services.sumByDouble { it.actualProgress(state) } / services.size
    }

    // Returns false when histories(state) is null.
    @JsonIgnore
    fun hasSameHistoryDate(state: AppState, date: LocalDate) = histories(state)?.any { it.date == date } == true

    @JsonIgnore
    fun teamTargetHours(state: AppState): Double = getServices(state).sumByDouble { it.teamTargetHours }

    @JsonIgnore
    fun normHours(state: AppState): Double = getServices(state).sumByDouble { it.normHours }

    @JsonIgnore
    fun budgetTargetHours(state: AppState): Double = getServices(state).sumByDouble { it.budgetTargetHours }

    // Progress keys carry the "progress." prefix. In the merge, the right-hand map wins on a
    // shared key, so scope fields override flexible fields, and those override progress fields.
    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        val progressFields = mapOf(
                "progress.eav_template_id" to eavTemplateId,
                "progress.progress_status_id" to progressStatusId,
                "progress.request_id" to requestId,
                "progress.scope_id" to scopeId,
                "progress.description" to description,
                "progress.quantity" to quantity,
                "progress.crew_size" to crewSize,
                "progress.crews" to crews,
                "progress.working_hours" to workingHours,
                "progress.number" to number,
                "progress.scope_revision" to scopeRevision
        )
        val flexibleProgressFields = getFlexibleFormulaFields("eav_template_progress")

        // Empty when no scope is found in state for scopeId.
        val scopeFields = (state.scopes[scopeId]?.getFormulaFields(state)) ?: emptyMap()
        return progressFields + (flexibleProgressFields + scopeFields)
    }

    @JsonIgnore
    fun getProgressServiceTemplateId(state: AppState): Int? {
        // Returns the first matching template id, or null when none has this item's template as
        // parent.
        val templates = state.eavTemplates.values.filter { it.templateType == "progress_service" }
        return templates.find { it.parentTemplateId == this.eavTemplateId }?.id
    }

    @JsonIgnore
    fun hasTimeRecordHistorySetup(state: AppState) = state.timeRecordHistorySetups.values.any { it.progressTemplateId == this.eavTemplateId }

    @JsonIgnore
    fun hasServicePackages(state: AppState) = getServicePackages(state).isNotEmpty()

    @JsonIgnore
    fun getServicePackages(state: AppState): List<ServicePackage> {
        // With no template found the filter compares against null, so only packages whose
        // disciplineId is null match.
        val progressServiceTemplate = state.eavTemplates[getProgressServiceTemplateId(state)]
        return state.servicePackages.values.filter { it.disciplineId == progressServiceTemplate?.disciplineId }
    }

    // With quantity 100 and accumulatedProgress 0.3 the result is 30.0. A non-null dailyQuantity
    // replaces this: daily 5 plus a last history total of 25 gives 30.0, whatever
    // accumulatedProgress is.
    @JsonIgnore
    fun recalculateAccumulatedQuantity(state: AppState, accumulatedProgress: Double?, dailyQuantity: Double?): Double {
        var accumulatedQuantity = accumulatedProgress?.let { it * (quantity ?: 0.0) } ?: 0.0

        dailyQuantity?.let {
            accumulatedQuantity = dailyQuantity + (lastHistory(state)?.accumulatedQuantity ?: 0.0)
        }

        return accumulatedQuantity
    }

    // Example: 40 team target hours over quantity 20 gives mp 2; 30 actual hours over actual
    // quantity 10 gives 3; the factor is 1.5. Every zero or null divisor yields 0.0.
    @JsonIgnore
    fun productivityFactor(state: AppState): Double {
        //productivityFactor := actual-mp / mp
        //actual-mp := actual-hours / actual-quantity
        //mp := team-target-hours / quantity
        return if ((actualQuantity(state) != 0.0) && (quantity != null) && (quantity != 0.0)) {
            // The enclosing condition has already shown quantity is non-null.
            val mp = (teamTargetHours(state) / quantity!!)
            val actualMp = actualHours(state) / actualQuantity(state)

            if (mp != 0.0) actualMp / mp else 0.0
        } else {
            0.0
        }
    }

    // The order of the branches matters. Extra items always go back to "original", even when the
    // quantity changed. An unchanged quantity returns this same instance, so a scoped item that
    // was already revised keeps its revision.
    @JsonIgnore
    fun reviseScopedQuantity(oldQuantity: Double?): Progress {
        return when {
            isExtra -> copy(scopeRevision = "original")
            oldQuantity == quantity -> this
            else -> copy(scopeRevision = REVISED)
        }
    }

    // Replaces only the sync and identity fields and keeps all domain fields.
    override fun baseCopy(id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, discard: Boolean, pendingDestroy: Boolean, syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?): Model =
        copy(id = id, updatedAt = updatedAt, createdAt = createdAt,  dirty = dirty, new = new, pendingDestroy = pendingDestroy, syncError = syncError, discard = discard, copied = copied, uuid = uuid, _id = _id)

    // toMutableMap builds a new map, so later changes to the argument do not reach the copy.
    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable = copy(flexibleColumns = flexibleColumns.toMutableMap())

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable = copy(pictures = pictures, signatures = signatures)

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable = copy(locationMetaData = locationMetaData.toMutableMap())

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable = copy(flexibleComments = flexibleComments.toMutableMap())

    // Starts from the shared duplicate, then resets the status to pending (0 if state has no
    // pending status) and clears scope and number, so the duplicate is always an extra item.
    override fun duplicate(state: AppState): Progress {
        val baseProgress = super<BaseProgress>.duplicate(state) as Progress
        val pendingProgressStatus = state.getProgressStatus("pending")

        return baseProgress.copy(progressStatusId = pendingProgressStatus?.id ?: 0, scopeId = null, number = null)
    }

    // Leaves out only canceled services. Those pending destroy or cancel stay, unlike in
    // getServices.
    override fun children(state: AppState) = services(state, { !it.isCanceled(state) })

    // A null restriction, or one that returns null, lets the service through.
    fun services(state: AppState, restriction: ((current: ProgressService) -> Boolean?)? = null): List<ProgressService> =
            state.progressServices.values.filter { it.progressId == id && (restriction?.invoke(it) ?: true) }

    // Null when the item's template is not in state.
    fun getDisciplineId(state: AppState): Int? = state.eavTemplates[this.eavTemplateId]?.disciplineId

    override fun flexibleName(): String = "progresses"

}
