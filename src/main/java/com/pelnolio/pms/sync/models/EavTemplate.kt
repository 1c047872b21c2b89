/*
 * Holds one EAV template record that is exchanged as JSON with snake_case keys, with both
 * timestamps written as millisecond-precision strings. It implements Model's sync flags. Companion
 * helpers look up templates and sections in an AppState's maps, and the columns method filters an
 * AppState's columns down to this template. The attached discipline and datasheetCategory objects
 * are left out of JSON.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * The constructor sets _id from id only when no _id is passed, so copy(id = ...) keeps the old _id
 * unless _id is also given.
 */
data class EavTemplate(
    override val id: Int = 0,
    @get:JsonProperty("title") val title: String = "",
    @get:JsonProperty("template_type") val templateType: String = "",
    @get:JsonProperty("parent_template_id") val parentTemplateId: Int? = null,
    @get:JsonProperty("datasheet_category_id") val datasheetCategoryId: Int? = null,
    @get:JsonProperty("visible_on_mobile") val visibleOnMobile: Boolean = true,
    @get:JsonProperty("discipline_id") val disciplineId: Int? = null,
    @get:JsonProperty("position") val position: Float = 0f,
    @get:JsonProperty("updated_at") @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
    @get:JsonProperty("created_at") @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,

    @field:JsonIgnore val discipline: Discipline? = null,
    @field:JsonIgnore val datasheetCategory: DatasheetCategory? = null,

    var _id: Long = id.toLong()
) : Model {
    companion object {
        /**
         * These values are compared against templateType.
         */
        const val DATASHEET = "datasheet"
        const val INSPECTION = "inspection"
        const val PROGRESS = "progress"
        const val REQUEST = "request"
        const val SCOPING = "scoping"
        const val ESTIMATE_SERVICE = "estimate_service"
        const val CONTRACT_SERVICE = "contract_service"
        const val PROGRESS_SERVICE = "progress_service"

        fun getContractServiceTemplate(state: AppState): EavTemplate? {
            // Returns the first match in the map's iteration order, or null when no template has
            // this type.
            return state.eavTemplates.values.find { eavTemplate -> eavTemplate.templateType == CONTRACT_SERVICE }
        }

        fun sections(state: AppState, eavTemplateId: Int): List<EavSection> {
            // Sorted ascending by position; sortedBy is stable, so sections with equal positions
            // keep the map's order.
            return state.eavSections.values.filter { section -> section.eavTemplateId == eavTemplateId }.sortedBy { it.position }
        }
    }

    fun columns(state: AppState, columnKeys: List<String>): List<EavColumn> {
        // A null visibleOnMobile is dropped, and a null description is matched as an empty string.
        // The result is ordered by position, not by the order of columnKeys.
        return state.eavColumns.values.filter { column ->
            column.eavTemplateId == this.id && column.visibleOnMobile == true && columnKeys.contains(column.description ?: "")
        }.sortedBy { it.position }
    }

    override fun toString(): String {
        return title
    }

    fun getDatasheetCategoryDescription(): String {
        // Falls back to an empty string when no category is attached or its description is null.
        return datasheetCategory?.description ?: ""
    }
}
