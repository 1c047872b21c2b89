/*
 * Holds one estimate status record as a data class implementing Model, mapped by Jackson with
 * snake_case JSON keys and dates written as strings in a fixed millisecond pattern ending in a
 * literal Z. The overrides of create, create(state), isCreated and syncErrorOnChildren only
 * delegate to the Model defaults.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class EstimateStatus(
    override val id: Int =0,
    val description: String="",
    @get:JsonProperty("i18n_id") val i18nId:String="",
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at") override val updatedAt: Date?=null,
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at") override val createdAt: Date?=null,
    override val active:Boolean=false,
    override val dirty: Boolean=false,
    override val new: Boolean=false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean=false,
    @get:JsonProperty("sync_error") override val syncError: Boolean=false,
    override val discard: Boolean=false,
    var _id:Long=id.toLong()
) : Model {

    companion object{
        const val PENDING = "pending"
        const val PROGRESS = "progress"
        const val AUTHORIZED = "authorized"
        const val PENDING_AUTHORIZATION ="pending_authorization"
    }

    override fun create(): Model {
        return super.create()
    }

    override fun create(state: AppState): Model {
        return super.create(state)
    }

    /**
     * isCreated reads as a boolean getter, so this annotation keeps Jackson from writing it out as
     * a created property.
     */
    @JsonIgnore
    override fun isCreated(): Boolean {
        return super.isCreated()
    }

    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        return super.syncErrorOnChildren()
    }
}
