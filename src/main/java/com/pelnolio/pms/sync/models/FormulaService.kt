package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Which formula computes each service value of an EAV template, and which values are shown. As
 * with Unit, _id starts as id.
 */
data class FormulaService(
    override val id: Int = 0,
    @get:JsonProperty("eav_template_id") val eavTemplateId: Int? = null,
    @get:JsonProperty("application_price_formula_id") val applicationPriceFormulaId: Int? = null,
    @get:JsonProperty("materials_price_formula_id") val materialsPriceFormulaId: Int? = null,
    @get:JsonProperty("equipment_price_formula_id") val equipmentPriceFormulaId: Int? = null,
    @get:JsonProperty("other_price_formula_id") val otherPriceFormulaId: Int? = null,
    @get:JsonProperty("norm_hours_formula_id") val normHoursFormulaId: Int? = null,
    @get:JsonProperty("team_target_hours_formula_id") val teamTargetHoursFormulaId: Int? = null,
    @get:JsonProperty("budget_target_hours_formula_id") val budgetTargetHoursFormulaId: Int? = null,
    @get:JsonProperty("quantity_formula_id") val quantityFormulaId: Int? = null,
    @get:JsonProperty("crews_formula_id") val crewsFormulaId: Int? = null,
    @get:JsonProperty("crew_size_formula_id") val crewSizeFormulaId: Int? = null,
    @get:JsonProperty("working_hours_formula_id") val workingHoursFormulaId: Int? = null,
    @get:JsonProperty("application_price_visible") val applicationPriceVisible: Boolean = false,
    @get:JsonProperty("materials_price_visible") val materialsPriceVisible: Boolean = false,
    @get:JsonProperty("equipment_price_visible") val equipmentPriceVisible: Boolean = false,
    @get:JsonProperty("other_price_visible") val otherPriceVisible: Boolean = false,
    @get:JsonProperty("norm_hours_visible") val normHoursVisible: Boolean = false,
    @get:JsonProperty("team_target_hours_visible") val teamTargetHoursVisible: Boolean = false,
    @get:JsonProperty("budget_target_hours_visible") val budgetTargetHoursVisible: Boolean = false,
    @get:JsonProperty("quantity_visible") val quantityVisible: Boolean = false,
    @get:JsonProperty("crews_visible") val crewsVisible: Boolean = false,
    @get:JsonProperty("crew_size_visible") val crewSizeVisible: Boolean = false,
    @get:JsonProperty("working_hours_visible") val workingHoursVisible: Boolean = false,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = id.toLong()
) : Model
