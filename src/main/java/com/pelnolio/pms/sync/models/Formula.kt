/*
 * Formula record exchanged with the server, mapped to snake_case JSON through Jackson getter
 * annotations, with local sync flags and a local `_id` key. Its helpers prepare the variable map
 * used with `equation`: values drawn from an editable object's formula fields are merged with
 * caller-supplied variables, and entries can be filtered down to non-lookup fields.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class Formula(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("eav_template_id")
    val eavTemplateId: Int? = null,
    @get:JsonProperty("equation")
    val equation: String = "",
    @get:JsonProperty("comments")
    val comments: String? = null,
    @get:JsonProperty("subproject_id")
    val subprojectId: Int? = null,
    @get:JsonProperty("discipline_id")
    val disciplineId: Int? = null,
    @get:JsonProperty("category")
    val category: String? = null,
    @get:JsonProperty("eav_column_id")
    val eavColumnId: Int? = null,
    @get:JsonProperty("eav_column_field")
    val eavColumnField: String? = null,
    @get:JsonProperty("fields")
    val formulaFields: MutableList<FormulaField> = mutableListOf(),
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    // Local key, defaults to the server id
    var _id: Long = id.toLong()
) : Model {

    companion object {
        const val GENERAL = "general"
        const val VISIBLE_ON_MOBILE = "visible_on_mobile"
        const val DROP = "drop"
    }

    @JsonIgnore
    override fun toString(): String {
        // Wherever a Formula is turned into text, only its description appears.
        return description
    }

    @JsonIgnore
    fun mergeColumnsWithVariables(
        state: AppState,
        flexibleEditable: FlexibleEditable?,
        variables: Map<String, String>
    ): Map<String, String> {
        // Builds a new map, so neither the caller's `variables` nor the editable's values are
        // modified.
        val additionalColumns = mutableMapOf<String, String>()
        formulaFields.forEach {
            // A field contributes an entry only when `flexibleEditable` is non-null and its
            // formula-field map has a value under that field's description; otherwise the field is
            // skipped.
            flexibleEditable?.getFormulaFields(state)?.get(it.description)?.let { value ->
                additionalColumns[it.description] = value.toString()
            }
        }
        // Caller variables are added last, so they win on a key clash: an editable value width=10
        // and variables width=12 give width=12.
        additionalColumns.putAll(variables)
        return additionalColumns
    }

    // Keeps only the variables that belong to non-lookup fields
    @JsonIgnore
    fun removeLookupFields(variables: Map<String, String>): Map<String, String> {
        return variables.let { localVariables ->
            val excluded = mutableMapOf<String, String>()
            // Fields for which `isLookupField()` returns true are dropped before matching.
            val fields = formulaFields.filter { !it.isLookupField() }
            fields.forEach {
                // Variables whose key matches no remaining field description are left out; for
                // example, a "rate" entry with no "rate" field is not kept.
                localVariables[it.description]?.let { value ->
                    excluded[it.description] = value
                }
            }
            excluded.toMap()
        }
    }

    @JsonIgnore
    fun isEmpty(): Boolean {
        // Only id, description and equation are checked, so a formula with just other fields set
        // still counts as empty.
        return id == 0 && description == "" && equation == ""
    }
}
