/*
 * Declares the JSON-mapped shape of a dated progress history entry belonging to a parent
 * BaseProgress, carrying daily and accumulated progress, quantity and hours plus crew figures and
 * drop formula inputs. Implementations return new instances from touch and baseHistoryCopy rather
 * than mutating, and every baseHistoryCopy parameter defaults to the current value so callers name
 * only what changes.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.UpdatableModel
import org.threeten.bp.LocalDate

interface History: UpdatableModel {
    /**
     * parentId is the stored key, while parent and getParent(state) expose the resolved
     * BaseProgress, which may be null.
     */
    val parentId: Int
    val parent: BaseProgress?
    @get:JsonProperty("date") val date: LocalDate
    @get:JsonProperty("daily_progress") val dailyProgress: Double?
    @get:JsonProperty("accumulated_progress") val accumulatedProgress: Double?
    @get:JsonProperty("daily_quantity") val dailyQuantity: Double?
    @get:JsonProperty("accumulated_quantity") val accumulatedQuantity: Double?
    @get:JsonProperty("daily_hours") val dailyHours: Double?
    @get:JsonProperty("accumulated_hours") val accumulatedHours: Double?
    @get:JsonProperty("comment") val comment: String?
    @get:JsonProperty("crew_size") val crewSize: Int
    @get:JsonProperty("crews") val crews: Int
    @get:JsonProperty("working_hours") val workingHours: Double
    /**
     * Values in this map are declared non-null even though the map itself may be absent.
     */
    @get:JsonProperty("drop_formula_variables") val dropFormulaVariables: Map<String, Any>?
    @get:JsonProperty("drop_formula_id") val dropFormulaId: Int?
    @JsonIgnore fun getParent(state: AppState): BaseProgress?
    fun isEditable(state: AppState): Boolean
    /**
     * Returns a History rather than Unit, so callers must keep the returned instance.
     */
    @JsonIgnore fun touch(): History
    /**
     * The draft and dirty defaults read properties inherited from UpdatableModel, not ones
     * declared here.
     */
    fun baseHistoryCopy(
        date: LocalDate = this.date,
        dailyProgress: Double? = this.dailyProgress,
        accumulatedProgress: Double? = this.accumulatedProgress,
        dailyQuantity: Double? = this.dailyQuantity,
        accumulatedQuantity: Double? = this.accumulatedQuantity,
        dailyHours: Double? = this.dailyHours,
        comment: String? = this.comment,
        crewSize: Int = this.crewSize,
        crews: Int = this.crews,
        workingHours: Double = this.workingHours,
        draft: Boolean = this.draft,
        dirty: Boolean = this.dirty,
        dropFormulaVariables: Map<String, Any>? = this.dropFormulaVariables,
        dropFormulaId: Int? = this.dropFormulaId
    ): History
}
