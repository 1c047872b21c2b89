package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

interface UpdatableModel : Model, Identifier {
    @get:JsonIgnore var _id: Long

    /** Certain actions are disabled between the creation of the instance (id < 0) and its persist action
     * This property returns if it is valid to edit the instance
     */
    @JsonIgnore
    fun isWritable(): Boolean {
        return true
    }

    @JsonIgnore
    fun isDuplicatable(): Boolean {
        return true
    }

    /**
     * A field that determine's if the client can POST or resume editing the Model (before entity has been saved to server)
     *
     */
    @get:JsonIgnore
    val draft: Boolean

    /**
     * A field which marks a dirty model as copied to rather than replacing it's original // may still update values
     *
     */
    @get:JsonIgnore
    val copied: Boolean

    /**
     * a query to check if a persisted model has changes to update on the server
     */
    @JsonIgnore
    fun canUpdate(): Boolean {
        // Only persisted (id of 0 or above) models with unsaved edits qualify for an update.
        return !isCreated() && dirty
    }

    /**
     * a query to check if a model is immediately insertable (post) to the server
     */
    @JsonIgnore
    fun canAdd(): Boolean {
        // Locally created dirty models can be posted right away unless they are still flagged new.
        return isCreated() && dirty && !new
    }

    /**
     * a query to check if a model can be inserted as a copy (flagged as copied) to the server
     */
    @JsonIgnore
    fun canCopy(): Boolean {
        // Unlike canAdd, the new flag is not checked here; the copied flag decides instead.
        return isCreated() && dirty && copied
    }

    /**
     * a query to check if a non-draft model has pending changes to sync with the server
     */
    @JsonIgnore
    fun isSyncable(): Boolean {
        // Drafts never sync; otherwise any pending discard, destroy or edit makes the model
        // syncable.
        return !draft && (discard || pendingDestroy || dirty);
    }

    /**
     * The _id default is taken from the id argument, not from the current _id.
     */
    fun baseCopy(
            id:Int = this.id,
            _id: Long = id.toLong(),
            uuid: String? = this.uuid,
            new: Boolean = this.new,
            dirty: Boolean = this.dirty,
            discard: Boolean = this.discard,
            pendingDestroy: Boolean = this.pendingDestroy,
            syncError: Boolean = this.syncError,
            copied: Boolean = this.copied,
            createdAt: Date? = this.createdAt,
            updatedAt: Date? = this.updatedAt): Model {
        // The default returns this unchanged and ignores every argument.
        return this
    }
}
