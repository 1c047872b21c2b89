/*
 * Describes one form column as sent by the sync server. Jackson maps its snake_case JSON fields
 * and millisecond UTC timestamps, and the sync flags come from Model. The related Matrix,
 * ColumnType, Formula and filter group objects are left out of JSON and may be attached in memory.
 * The helpers resolve the column's type either from that attached object or from the
 * AppState.columnTypes lookup by columnTypeId, and they parse the metadata string into lists.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.utils.StringHelper
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.SearchParam
import java.util.Date

data class EavColumn(
    override val id: Int = 0,

    @JsonProperty("position") val position: Float = 0f,
    @JsonProperty("comment_allowed") val commentAllowed: Boolean? = null,
    @JsonProperty("information") val information: String? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("required") val required: Boolean? = null,
    @JsonProperty("unique") val unique: Boolean? = null,
    @JsonProperty("default") val defaultValue: String? = null,
    @JsonProperty("column_type_id") val columnTypeId: Int? = null,
    @JsonProperty("tag") val tag: String? = null,
    @JsonProperty("metadata") val metadata: String? = null,
    @JsonProperty("eav_section_id") val eavSectionId: Int? = null,
    @JsonProperty("eav_template_id") val eavTemplateId: Int? = null,
    @JsonProperty("visible_on_mobile") val visibleOnMobile: Boolean? = null,
    @JsonProperty("matrix_id") val matrixId: Int? = null,
    @JsonProperty("formula_id") val formulaId: Int? = null,
    @JsonProperty("preview_on_mobile") val previewOnMobile: Boolean? = null,
    @JsonProperty("number_of_digits") val numberOfDigits: Int = 0,

    @JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,
    @JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,

    @JsonIgnore
    val matrix: Matrix? = null,

    @JsonIgnore
    val columnType: ColumnType? = null,

    @JsonIgnore
    val formula: Formula? = null,

    @JsonIgnore
    val datasheetFilterGroup: DatasheetFilterGroup? = null,

    // Local id falls back to the server id when not given
    var _id: Long = id.toLong()

) : Model, SearchParam {

    // The search parameter's name is the title, or an empty string when the title is null.
    @get:JsonIgnore
    override val paramName: String
        get() = title ?: ""

    @JsonIgnore
    fun isCommentAllowed(): Boolean? = commentAllowed

    @JsonIgnore
    fun isRequired(): Boolean? = required

    @JsonIgnore
    fun isVisibleOnMobile(): Boolean? = visibleOnMobile

    @JsonIgnore
    fun isPreviewOnMobile(): Boolean? = previewOnMobile

    // Only an explicit false hides the column, so a null visibleOnMobile from the server counts as
    // visible.
    @JsonIgnore
    fun isVisible() : Boolean = (visibleOnMobile == null || visibleOnMobile == true)

    // Both the column's own flag and the state's per-id visibility must allow it.
    @JsonIgnore
    fun isVisible(state: AppState) : Boolean = (isVisible() && state.isColumnVisible(id))

    @get:JsonIgnore
    val columnTypeDescription: String
        get() = columnType?.description ?: ""

    // The attached columnType wins; otherwise the type is looked up in state by columnTypeId,
    // giving null when neither source has one.
    @JsonIgnore
    fun getColumnType(state: AppState): ColumnType? =
        columnType ?: state.columnTypes[columnTypeId]

    // Null metadata gives an empty list here, whereas dropFormulaIds returns null for the same
    // input.
    @get:JsonIgnore
    val drops: List<String>
        get() = metadata?.let { StringHelper.toStringList(it) } ?: arrayListOf()

    @JsonIgnore
    fun dropFormulaIds(): List<Int>? = metadata?.let { StringHelper.toIntList(it) }

    // With no attached columnType the column counts as disabled, and state is never consulted.
    @JsonIgnore
    fun isServicePackageColumnDisabled(): Boolean =
        columnType?.isServicePackageDisabled() ?: true

    @JsonIgnore
    fun isValidColumn(state: AppState): Boolean {
        // The description comes from the state lookup only, not from the attached columnType.
        val type = state.columnTypes[columnTypeId]?.description
        // A null columnTypeId passes the id test, but the column must still be visible and not one
        // of the two filter types.
        return (columnTypeId == null || columnTypeId != 12) &&
                type != "datasheet_filter" && type != "multiple_datasheet_filter" && isVisible()
    }

    @JsonIgnore
    fun hasVisibleComment(state: AppState): Boolean {
        // A type that cannot be resolved means no comment field.
        val type = getColumnType(state) ?: return false
        // The elvis binds tighter than &&, so a null commentAllowed becomes false before the type
        // exclusions are checked.
        return isCommentAllowed() ?: false &&
                type.description != "picture" &&
                type.description != "datasheet_filter" &&
                type.description != "multiple_datasheet_filter" &&
                type.description != "datasheet_aggregation" &&
                type.description != "datasheet_result"
    }

    @JsonIgnore
    fun checkType(state: AppState, vararg type: String) : Boolean {
        // This scans all values for a matching id rather than doing a keyed lookup. No match, or
        // no names passed, gives false.
        val typeString = state.columnTypes.values.firstOrNull { columnTypeId == it.id }
        if (typeString != null) return type.contains(typeString.description)
        return false
    }

    companion object {
        const val MAX_PICTURES = 5
    }

}
