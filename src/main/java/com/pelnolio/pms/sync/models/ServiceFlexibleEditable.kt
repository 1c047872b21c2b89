/*
 * Service record implementing FlexibleEditable, holding sync-state flags, flexible column values
 * and comments, pictures, signatures, attachments and EAV template metadata. Changing a flexible
 * column returns a new instance built with copy.
 */
package com.pelnolio.pms.sync.models

import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.util.Date

/**
 * Every parameter has a default, so an empty call gives id 0, no template and empty maps. _id
 * defaults to id as a Long, so id 7 gives _id 7L unless passed explicitly, and _id is the only var
 * property.
 */
data class ServiceFlexibleEditable(
        override val id: Int = 0,
        override val number: Int? = null,
        override val eavTemplateId: Int? = null,
        override val updatedAt: Date? = null,
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        override val pendingDestroy: Boolean = false,
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        override val copied: Boolean = false,
        override val flexibleColumns: MutableMap<String, Any?> = mutableMapOf(),
        override val flexibleComments: MutableMap<String, String> = mutableMapOf(),
        override val pictures: List<Picture> = listOf(),
        override val signatures: List<Picture> = listOf(),
        override val attachments: List<Attachment> = listOf(),
        override val isCommentable: Boolean = false,
        override val eavTemplate: EavTemplate? = null,
        override val columns: MutableMap<Int, EavColumn> = mutableMapOf(),
        override val sections: MutableMap<Int, EavSection> = mutableMapOf(),
        override val locationMetaData: MutableMap<String, LocationMetaDataPayload> = mutableMapOf(),
        override val uuid: String? = null,
        override val editable: Boolean = true,
        override var _id: Long = id.toLong(),
        override val draft: Boolean = false
) : FlexibleEditable {

    /**
     * Returns an empty string for every instance, whatever its fields hold.
     */
    override fun flexibleName(): String = ""

    /**
     * Turns the map from putFlexibleColumn into a mutable map and copies this object with it. Copy
     * is shallow, so flexibleComments, columns, sections and locationMetaData stay shared with the
     * original.
     */
    override fun copyWithFlexible(eavColumn: EavColumn, content: Any?) =
            copy(flexibleColumns = putFlexibleColumn(eavColumn, content).toMutableMap())
}
