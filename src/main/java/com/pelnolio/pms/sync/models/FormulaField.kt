/*
 * Models a formula field received from or sent to sync, with Jackson mapping snake_case keys and
 * fixed-pattern timestamps onto the Model sync flags. The description serves as a lookup key:
 * isLookupField tests it for a dotted form, and getValue uses that test to choose between the
 * editable's formula-field map and a caller-supplied variable map.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.extensions.capitalizeWords
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * _id is filled from id at construction unless passed explicitly, and stays mutable while the
 * other fields do not.
 */
data class FormulaField (
    override val id: Int = 0,
    val description : String = "",
    @get:JsonProperty("subtitle") val subtitle : String? = null,
    @get:JsonProperty("variable_type_id") val variableTypeId : Int = 0,
    @get:JsonProperty("formula_id") val formulaId : Int = 0,
    @get:JsonProperty("updated_at") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'") override val updatedAt: Date? = null,
    @get:JsonProperty("created_at") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = id.toLong()
) : Model {
    /**
     * The pattern matches anywhere in description, so "crew.size" and "sum of crew.size" both
     * count, while "crew_size" does not because it has no dot.
     */
    @JsonIgnore fun isLookupField(): Boolean {
        // The Regex is rebuilt on every call.
        val multiFieldRegex = Regex("""\b\w+\.\w+\b""")
        return multiFieldRegex.containsMatchIn(description);
    }

    // Lookup fields ("a.b") are resolved through the editable's formula fields, others through the given variables
    @JsonIgnore fun getValue(
        state: AppState,
        flexibleEditable: FlexibleEditable? = null,
        variables: Map<String, Any?>?
    ): Any? {
        return if (isLookupField()) {
            // Yields null when no editable is passed or its map lacks the description key.
            flexibleEditable?.getFormulaFields(state)?.get(description)
        } else {
            variables?.get(description)
        }
    }

    fun variableType(state: AppState): VariableType? {
        // Indexes state.variableTypes by variableTypeId, so an id absent from it gives null.
        return state.variableTypes[variableTypeId]
    }

    /**
     * For "eav_template_crew.size", the replacements give "crew size" before capitalizeWords runs.
     */
    fun title() = description.replace("eav_template_", "").replace("_", " ").replace(".", " ").capitalizeWords()
}
