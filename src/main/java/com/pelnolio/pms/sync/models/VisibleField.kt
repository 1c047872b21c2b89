/*
 * Describes one field shown for a subproject: which table and column it belongs to, its UI type,
 * its title and its sort position, along with the sync flags required by Model. Jackson maps the
 * snake_case JSON keys onto these properties through the getter annotations. For flexible fields,
 * getEavColumn resolves the matching EAV column from AppState. The companion object holds the
 * string keys that tableName and fieldName are compared against.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.SearchParam
import java.util.Date

/**
 * Both date fields are read and written as strings in the millisecond pattern, with the trailing Z
 * matched as literal text. Every property has a default, so Jackson can build an instance when
 * keys are missing.
 */
data class VisibleField(
    override val id: Int = 0,
    @get:JsonProperty("subproject_id")
    val subprojectId: Int = 0,
    @get:JsonProperty("model_description")
    val tableName: String = "",
    @get:JsonProperty("model_field")
    val fieldName: String = "",
    @get:JsonProperty("flexible_field")
    val flexibleField: Boolean = false,
    @get:JsonProperty("ui_type")
    val uiType: String? = null,
    val title: String? = null,
    val position: Float = 0f,
    @get:JsonProperty("ppm_card_content_id")
    val ppmCardContentId: Int? = null,
    @get:JsonProperty("updated_at")
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @field:JsonIgnore
    val subproject: Subproject? = null,
    // Local id defaults to the server id
    var _id: Long = id.toLong()
) : Model, SearchParam {

    /**
     * Used as the SearchParam name. A null title yields an empty string, so callers never see null
     * here.
     */
    @get:JsonIgnore
    override val paramName: String get() {
        return title ?: ""
    }

    /**
     * Marked ignored so Jackson does not pick up this is-getter as a second boolean property
     * beside the annotated flexible_field one.
     */
    @JsonIgnore
    fun isFlexibleField(): Boolean {
        return flexibleField
    }

    /**
     * Returns null at once for non-flexible fields. Otherwise it collects the ids of the EAV
     * templates whose type equals tableName, then returns the first column in state.eavColumns
     * whose description equals fieldName and whose template is among them. Example: tableName
     * "request" with templates 4 and 9 matches a column with description equal to fieldName and
     * template 9. If no templates match, or no column qualifies, the result is null.
     */
    @JsonIgnore
    fun getEavColumn(state: AppState): EavColumn? {
        if (!flexibleField) {
            return null
        }

        val templates = state.getEavTemplatesByType(tableName)
        val templateIds = templates.map { it.id }
        // The column returned depends on the iteration order of eavColumns when more than one
        // column qualifies.
        for (column in state.eavColumns.values) {
            if (column.description == fieldName && templateIds.contains(column.eavTemplateId)) {
                return column
            }
        }
        return null
    }

    companion object {
        const val MOBILE = "mobile"
        const val FIELD_NAME_SUBPROJECT_ID = "subproject_id"

        /**
         * These values are compared against tableName, the JSON model_description key.
         */
        const val TABLE_NAME_REQUEST = "request"
        const val TABLE_NAME_SCOPING = "scoping"
        const val TABLE_NAME_ESTIMATE = "estimate"
        const val TABLE_NAME_PROGRESS_SERVICE = "progress_service"
        const val TABLE_NAME_PERFORMANCE = "performance"

        const val TABLE_NAME_DISCIPLINE = "discipline"
        const val TABLE_NAME_AREA = "area"
        const val TABLE_NAME_SUBAREA = "subarea"

        /**
         * These values are compared against fieldName, the JSON model_field key.
         */
        const val FIELD_NAME_DISCIPLINE_ID = "discipline_id"
        const val FIELD_NAME_AREA_ID = "area_id"
        const val FIELD_NAME_SUBAREA_ID = "subarea_id"
        const val FIELD_NAME_REQUEST_ID = "request_id"
        const val FIELD_NAME_RESPONSIBLE_ID = "responsible_id"
        const val FIELD_NAME_REASON = "reason"
        const val FIELD_NAME_SERVICE_DESIRED_DATE = "service_desired_date"
        const val FIELD_NAME_CUSTOMER_SITE_ID = "customer_site_id"
        const val FIELD_NAME_COLOR = "color"
        const val FIELD_NAME_DESCRIPTION = "description"
        const val FIELD_NAME_INFORMATION = "information"
        const val FIELD_NAME_COMMENTS = "comments"
        const val FIELD_NAME_REQUEST_START_DATE = "request_start_date"
        const val FIELD_NAME_REQUEST_END_DATE = "request_end_date"
        const val FIELD_NAME_REQUEST_DATE = "request_date"
        const val FIELD_NAME_REQUEST_STATUS_ID = "request_status_id"
        const val FIELD_NAME_REQUEST_RESPONSIBLE_ID = "request_responsible_id"

        const val FIELD_NAME_SCOPE_START_DATE = "scope_start_date"
        const val FIELD_NAME_SCOPE_END_DATE = "scope_end_date"
        const val FIELD_NAME_SCOPE_RESPONSIBLE_ID = "scope_responsible_id"

        const val FIELD_NAME_ELEVATION = "elevation"
        const val FIELD_NAME_TOTAL_NORM_PRICE = "total_norm_hours"
        const val FIELD_NAME_TOTAL_TEAM_TARGET_PRICE = "total_team_target_hours"
        const val FIELD_NAME_TOTAL_BUDGET_TARGET_PRICE = "total_budget_target_hours"
        const val FIELD_NAME_TOTAL_MATERIALS_PRICE = "total_materials_price"
        const val FIELD_NAME_TOTAL_EQUIPMENT_PRICE = "total_equipment_price"
        const val FIELD_NAME_TOTAL_OTHER_PRICE = "total_other_price"
        const val FIELD_NAME_TOTAL_APPLICATION_PRICE = "total_application_price"
        const val FIELD_NAME_ESTIMATE_COST = "estimate_cost"
        const val FIELD_NAME_ESTIMATE_DATE = "estimate_date"
        const val FIELD_NAME_ESTIMATE_STATUS_ID = "estimate_status_id"
        const val FIELD_NAME_ESTIMATES_AUTHORIZATION = "estimates_authorization"

        const val FIELD_NAME_PROGRESS_START_DATE = "progress_start_date"
        const val FIELD_NAME_PROGRESS_END_DATE = "progress_end_date"
        const val FIELD_NAME_PROGRESS_RESPONSIBLE_ID = "progress_responsible_id"
        const val FIELD_NAME_EAV_TEMPLATE_ID = "eav_template_id"
        const val FIELD_NAME_EAV_TEMPLATE_TITLE = "eav_template_title"
    }
}
