/*
 * Holds one dated entry in a progress record's history (daily and accumulated quantity, progress
 * and hours, crew data) together with sync flags, and maps to and from JSON under the root
 * "progress_history". The Jackson annotations shape the wire form: the date is a yyyy-MM-dd
 * string, the timestamps are strings with milliseconds, three doubles go through
 * NullifyDoubleJsonSerializer, and the formula, progress, draft and parent fields stay out of
 * JSON. Changes are made by returning copies from touch, baseCopy and baseHistoryCopy. The parent
 * progress is looked up in AppState by progressId.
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
import java.util.Date
import org.threeten.bp.LocalDate

/**
 * parentId, parent and _id take their defaults from progressId, progress and id only when the
 * object is built; copy keeps their current values unless they are passed.
 */
@JsonRootName("progress_history")
data class ProgressHistory(
    override val id: Int = 0,
    @get:JsonProperty("progress_id") val progressId: Int = 0,
    @JsonSerialize(using = CustomJsonLocalDateSerializer::class)
    @JsonDeserialize(using = CustomJsonLocalDateDeserializer::class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    override val date: LocalDate = LocalDate.now(),
    override val dailyQuantity: Double? = null,
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedQuantity: Double? = null,
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val dailyProgress: Double? = null,
    override val accumulatedProgress: Double? = null,
    override val dailyHours: Double? = null,
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedHours: Double? = null,
    override val comment: String? = null,
    override val crews: Int = 1,
    override val crewSize: Int = 1,
    override val workingHours: Double = 0.0,
    @JsonIgnore override val dropFormulaId: Int? = null,
    @JsonIgnore override val dropFormulaVariables: Map<String, Any>? = null,

    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    ) override val updatedAt: Date? = null,
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    ) override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    override val copied: Boolean = false,
    override val pendingDestroy: Boolean = false,
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @JsonIgnore val progress: Progress? = null,

    @JsonIgnore override val draft: Boolean = false,
    override val uuid: String? = null,
    @JsonIgnore override val parentId: Int = progressId,
    @JsonIgnore override val parent: BaseProgress? = progress,

    override var _id: Long = id.toLong()
) : History {
    // Drafts come back unchanged; any other entry is copied with dirty set and any earlier sync
    // error cleared.
    @JsonIgnore
    override fun touch(): ProgressHistory = if (draft) this else copy(
        dirty = true,
        syncError = false
    )

    // Resolves the parent from the state map rather than from the progress field, so it is null
    // when progressId is not in state.progresses.
    override fun getParent(state: AppState): BaseProgress? = state.progresses[progressId]
    // Only identity, sync flags and timestamps change here; all history values, draft and the
    // formula fields are carried over.
    override fun baseCopy(
        id: Int,
        _id: Long,
        uuid: String?,
        new: Boolean,
        dirty: Boolean,
        discard: Boolean,
        pendingDestroy: Boolean,
        syncError: Boolean,
        copied: Boolean,
        createdAt: Date?,
        updatedAt: Date?
    ): Model = copy(
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        dirty = dirty,
        new = new,
        copied = copied,
        pendingDestroy = pendingDestroy,
        syncError = syncError,
        discard = discard,
        uuid = uuid,
        _id = _id
    )

    override fun isEditable(state: AppState): Boolean {
        // A missing progress makes the entry non-editable.
        val progress = state.progresses[progressId]

        return if (progress != null) {
            // The == is data class equality over every field, so a copy that differs only in, say,
            // dirty is not treated as the latest history.
            progress.canEditHistories(state) && (this == progress.lastHistory(state)/* only the latest history is editable */)
        } else {
            false
        }
    }

    // Replaces the measured values, crew data, formula fields, dirty and draft; id, uuid,
    // timestamps and the other sync flags are kept.
    override fun baseHistoryCopy(
        date: LocalDate,
        dailyProgress: Double?,
        accumulatedProgress: Double?,
        dailyQuantity: Double?,
        accumulatedQuantity: Double?,
        dailyHours: Double?,
        comment: String?,
        crewSize: Int,
        crews: Int,
        workingHours: Double,
        draft: Boolean,
        dirty: Boolean,
        dropFormulaVariables: Map<String, Any>?,
        dropFormulaId: Int?
    ): ProgressHistory = copy(
        date = date,
        dailyQuantity = dailyQuantity,
        accumulatedQuantity = accumulatedQuantity,
        dailyProgress = dailyProgress,
        accumulatedProgress = accumulatedProgress,
        dailyHours = dailyHours,
        comment = comment,
        crews = crews,
        crewSize = crewSize,
        workingHours = workingHours,
        dropFormulaId = dropFormulaId,
        dropFormulaVariables = dropFormulaVariables,
        dirty = dirty,
        draft = draft
    )
}
