/*
 * Holds one variable type record for the sync layer and maps it to and from JSON with Jackson.
 * Both timestamps are written as strings in the fixed pattern, and four getters use snake_case
 * keys. Because every constructor parameter has a default, the class also gets a no-argument
 * constructor.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class VariableType(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("updated_at") @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
    @get:JsonProperty("created_at") @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING) override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = 0L
) : Model {
    /**
     * Plain string keys for the kinds of variable; no field in this class is checked against them.
     */
    companion object {
        const val INTEGER = "integer"
        const val STRING = "string"
        const val DECIMAL = "decimal"
        const val BOOLEAN = "boolean"
        const val DATE = "date"
        const val DATETIME = "date_time"
        const val DATASHEET_AGGREGATION = "datasheet_aggregation"
        const val DATASHEET_FILTER = "datasheet_filter"
        const val DROP = "drop"
    }
}
