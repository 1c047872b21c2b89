/*
 * Holds one dated progress record of a progress service and carries it between the app state and a
 * JSON API through Jackson. The constructor maps each synced value to a snake_case key, reads and
 * writes the date with the custom LocalDate serializers, and fills parentId, parent and _id from
 * earlier parameters when they are not given. Edits return new copies: touch marks a record for
 * sync, baseCopy rewrites sync bookkeeping, and baseHistoryCopy rewrites the measured values. The
 * parent service and edit rights come from AppState, looked up by progressServiceId.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.sync.api.retrofit.CustomJsonLocalDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonLocalDateSerializer
import com.pelnolio.pms.sync.api.retrofit.NullifyDoubleJsonSerializer
import com.pelnolio.pms.sync.models.base.Model
import org.threeten.bp.LocalDate
import java.util.Date

/**
 * Default expressions run only at construction, so copy keeps the stored parentId, parent and _id;
 * changing progressServiceId or id through copy leaves them as they were unless they are passed
 * too.
 */
@JsonRootName("progress_service_history")
data class ProgressServiceHistory(
    override val id: Int = 0,
    @get:JsonProperty("progress_service_id") val progressServiceId: Int = 0,
    @get:JsonProperty("date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonLocalDateDeserializer::class)
    @JsonSerialize(using = CustomJsonLocalDateSerializer::class)
    override val date: LocalDate = LocalDate.now(),
    @get:JsonProperty("daily_quantity") override val dailyQuantity: Double? = null,
    @get:JsonProperty("daily_progress")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val dailyProgress: Double? = null,
    @get:JsonProperty("daily_hours") override val dailyHours: Double? = null,
    @get:JsonProperty("accumulated_progress") override val accumulatedProgress: Double? = null,
    @get:JsonProperty("accumulated_quantity")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedQuantity: Double? = null,
    @get:JsonProperty("accumulated_hours")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedHours: Double? = null,
    @get:JsonProperty("comment") override val comment: String? = null,
    @get:JsonProperty("crews") override val crews: Int = 1,
    @get:JsonProperty("crew_size") override val crewSize: Int = 1,
    @get:JsonProperty("working_hours") override val workingHours: Double = 0.0,
    @get:JsonProperty("drop_formula_id") override val dropFormulaId: Int? = null,
    @get:JsonProperty("drop_formula_variables") override val dropFormulaVariables: Map<String, Any>? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    override val copied: Boolean = false,
    @field:JsonIgnore val progressService: ProgressService? = null,
    @field:JsonIgnore override val draft: Boolean = false,
    override val uuid: String? = null,
    @field:JsonIgnore override val parentId: Int = progressServiceId,
    @field:JsonIgnore override val parent: BaseProgress? = progressService,
    override var _id: Long = id.toLong()
) : History {

    // Drafts come back as the same instance. Any other record gets a copy with syncError cleared
    // and dirty set, so syncError = true, dirty = false becomes syncError = false, dirty = true.
    @JsonIgnore
    override fun touch(): ProgressServiceHistory = if (draft) this else copy(syncError = false, dirty = true)

    // Returns null when the state holds no service under progressServiceId; the progressService
    // field is not consulted.
    override fun getParent(state: AppState): BaseProgress? = state.progressServices[progressServiceId]

    // Replaces only identity, timestamps and sync flags; the date, quantities, hours, crew values,
    // formula data and draft flag stay as they are.
    override fun baseCopy(
        id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, discard: Boolean,
        pendingDestroy: Boolean, syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?
    ): Model {
        return copy(
            id = id, updatedAt = updatedAt, createdAt = createdAt,
            pendingDestroy = pendingDestroy, syncError = syncError,
            discard = discard, dirty = dirty, new = new,
            copied = copied, uuid = uuid, _id = _id
        )
    }

    // Editable only when the parent service exists, allows editing histories, and this record is
    // its last history.
    override fun isEditable(state: AppState): Boolean {
        val service = state.progressServices[progressServiceId] ?: return false

        // Data class equality compares every constructor property, so a copy that differs in any
        // field, such as dirty or syncError, does not count as the last history.
        return service.canEditHistories(state) && this == service.lastHistory(state)
    }

    // Counterpart to baseCopy: replaces the measured values, crew settings, formula data and the
    // draft and dirty flags, and keeps id, uuid, timestamps, sync flags and the parent link.
    override fun baseHistoryCopy(
        date: LocalDate, dailyProgress: Double?,
        accumulatedProgress: Double?, dailyQuantity: Double?, accumulatedQuantity: Double?,
        dailyHours: Double?, comment: String?, crewSize: Int, crews: Int, workingHours: Double,
        draft: Boolean, dirty: Boolean, dropFormulaVariables: Map<String, Any>?, dropFormulaId: Int?
    ): ProgressServiceHistory {
        return copy(
            date = date, dailyQuantity = dailyQuantity,
            dailyProgress = dailyProgress, dailyHours = dailyHours,
            accumulatedProgress = accumulatedProgress, accumulatedQuantity = accumulatedQuantity,
            comment = comment, crews = crews, crewSize = crewSize, workingHours = workingHours,
            dropFormulaId = dropFormulaId, dropFormulaVariables = dropFormulaVariables,
            dirty = dirty, draft = draft
        )
    }
}
