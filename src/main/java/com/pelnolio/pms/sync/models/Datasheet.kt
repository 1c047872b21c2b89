/*
 * Holds a datasheet record that is kept in sync with a server. It maps to JSON with snake_case
 * keys and millisecond UTC-style timestamps, and the template, column and section lookups are left
 * out of the JSON. Changes are made through data-class copy calls that return a new instance. The
 * companion builds a new record from a template and the current subproject, touch flags local
 * edits, and baseCopy rewrites the sync bookkeeping. The formula and default-value helpers read
 * values from flexibleColumns.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Identifier
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import java.util.Date

@JsonRootName("datasheet")
data class Datasheet(
    override val id: Int = 0,
    @get:JsonProperty("subproject_id")
    val subprojectId : Int? = null,
    @get:JsonProperty("eav_template_id")
    override val eavTemplateId: Int? = null,
    override val number: Int? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new : Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy : Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override var flexibleColumns: Map<String, Any?> = LinkedHashMap(),
    @get:JsonProperty("flexible_comments")
    override val flexibleComments: Map<String, String> = LinkedHashMap(),
    @get:JsonProperty("pictures")
    override val pictures: List<Picture> = emptyList(),
    @get:JsonProperty("signatures")
    override val signatures: List<Picture> = emptyList(),
    @get:JsonProperty("attachments")
    override val attachments: List<Attachment> = emptyList(),
    override val isCommentable: Boolean = false,
    @JsonIgnore
    override val eavTemplate: EavTemplate? = null,
    @JsonIgnore
    override val columns: Map<Int, EavColumn> = LinkedHashMap(),
    @JsonIgnore
    override val sections: Map<Int, EavSection> = LinkedHashMap(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = LinkedHashMap(),
    override val editable: Boolean = true,
    @get:JsonIgnore
    override val copied: Boolean = false,
    val idAsString: String = id.toString(),
    override val uuid: String? = null,
    @JsonIgnore
    override val draft: Boolean = false,
    // The local row id falls back to the remote id when not given
    override var _id: Long = id.toLong()

) : FlexibleEditable, Pictures<Datasheet> {

    // Splits one combined list by isSignature and keeps the order within each part. For example,
    // three pictures with one signature become two pictures and one signature; any pictures and
    // signatures already on the record are replaced.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Datasheet {
        val pictures = newPictures.filter { !it.isSignature }
        val signatures = newPictures.filter { it.isSignature }
        return this.copy(pictures = pictures, signatures = signatures)
    }

    companion object {
        /**
         * Builds an unsaved record with a fresh UUID, so id and _id are both 0 from the defaults.
         * subprojectId stays null when the state has no current subproject, and the template
         * object is attached but left out of the JSON.
         */
        @JsonIgnore
        fun new(datasheetTemplate : EavTemplate, state : AppState) : Datasheet {
            return Datasheet(
                    eavTemplateId = datasheetTemplate.id,
                    subprojectId = state.getSubproject()?.id,
                    uuid = Identifier.generateUUID(),
                    eavTemplate = datasheetTemplate
            )
        }

    }

    // Marks the record as locally changed and clears an earlier sync error, so both flags describe
    // the pending upload. It returns a new instance and leaves the receiver as it was.
    @JsonIgnore
    fun touch() : Datasheet {
        return this.copy(dirty = true, syncError = false)
    }

    // Replaces only the identity, sync flags and timestamps, leaving content such as
    // flexibleColumns, pictures and attachments as they were.
    override fun baseCopy(id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, discard: Boolean, pendingDestroy: Boolean, syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?): Model {
        return this.copy(id = id, updatedAt = updatedAt, createdAt = createdAt, dirty = dirty, new = new, pendingDestroy = pendingDestroy, syncError = syncError, discard = discard, copied = copied, uuid = uuid, _id = _id)
    }

    override fun copyFlexibleFields(flexibleColumns : Map<String, Any?>) : FlexibleEditable {
        return this.copy(flexibleColumns = flexibleColumns)
    }

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable {
        return this.copy(pictures = pictures, signatures = signatures)
    }

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable {
        return this.copy(locationMetaData = locationMetaData)
    }

    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable {
        return this.copy(flexibleComments = flexibleComments)
    }

    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        // The template id is written first, so any entry with the same key that comes back from
        // getFlexibleFormulaFields overwrites it through putAll.
        val superFields = mutableMapOf<String, Any?>()
        superFields["datasheet.eav_template_id"] = eavTemplateId
        superFields.putAll(getFlexibleFormulaFields("eav_template_datasheet"))
        return superFields
    }

    @JsonIgnore
    override fun getFlexibleColumn(key: String?): Any? {
        // A missing key and a stored null both give "" rather than null, so callers get a value
        // for every key they ask about.
        return flexibleColumns[key] ?: ""
    }

    @JsonIgnore
    override fun getValueOrDefault(eavColumn: EavColumn) : Any? {
        // Any value is turned into its string form, so a stored 0 returns "0" and not the number.
        // Only a value that prints as empty falls back to the column's defaultValue.
        val flexibleValue = getFlexibleColumn(eavColumn.description)
        val valueString = flexibleValue?.toString()
        return if (valueString.isNullOrEmpty()) {
            eavColumn.defaultValue
        } else {
            valueString
        }
    }


    override fun duplicate(state: AppState): Datasheet {
        // The parent interface builds the copy, and number is then cleared so that the duplicate
        // does not carry the source's number.
        return (super<FlexibleEditable>.duplicate(state) as Datasheet).copy(number = null)
    }

    override fun flexibleName(): String {
        return "datasheets"
    }
}
