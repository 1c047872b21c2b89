/*
 * Groups the lookup options of one EAV column as a syncable Model, with its identity taken from
 * the column id. Unlike InspectStatus, it sets no JSON property names; only the dates carry a
 * format pattern.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class LookupFieldsValue(
    val eavColumnId: Int = 0,
    val values: List<LookupFieldValue> = listOf(),
    override val id: Int = eavColumnId,
    @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    override val updatedAt: Date? = null,
    @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    override val pendingDestroy: Boolean = false,
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = eavColumnId.toLong()
) : Model {
    override fun create(): Model {
        return super<Model>.create()
    }

    override fun create(state: AppState): Model {
        return super<Model>.create(state)
    }

    @JsonIgnore
    override fun isCreated(): Boolean {
        return super.isCreated()
    }

    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        return super.syncErrorOnChildren()
    }
}
