package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.AppState
import java.util.Date

interface Model {
    /**
     * The integer index used to identify the instance in the database and mobile app's sqlite.
     * Values less than 0 define that the model instance has not yet been persisted        and as such
     * the following negative value identifies the model instances id.
     */
    val id: Int

    /**
     * The timestamp date when an instance of this Model was returned from the database
     */
    val createdAt: Date?

    /**
     * The timestamp date when this Model instance was last updated.
     * Generally this the value of the last last edit made by a user
     * to a persisted Model instance.
     */
    val updatedAt: Date?

    /**
     * This value controls the instances availability to be queried from the database.
     */
    val active: Boolean

    /**
     * A field which opts in or out of archive activity (flag deletion rows instead of truncating tables)
     */
    val discard: Boolean

    /**
     * A flag marking this Model instance for archival destruction.
     */
    val pendingDestroy: Boolean

    /**
     * A flag defining if the user made an alteration to this Model instance that has not been persisted.
     * This mechanism assists with resolving dirty mutations between application lifecycles.
     */
    val dirty: Boolean

    /**
     * A flag to denote if last editing actions caused data to be pushed to the data server that
     * triggered type model's sync flow to reject the entry. This prevents 'stuck' dirty requests from blocking the sync queue.
     */
    val syncError: Boolean

    /**
     * Defaults to false; implementations may report sync errors held by child models instead.
     */
    @JsonIgnore
    fun syncErrorOnChildren(): Boolean {
        return false;
    }

    /**
     * Whether the model is new.
     */
    val new: Boolean

    /**
     * Whether the instance was created locally and has not yet been persisted (negative id)
     */
    @JsonIgnore
    fun isCreated(): Boolean {
        // Unpersisted instances carry negative ids, so an id of 0 or above counts as persisted.
        return id < 0
    }

    /**
     * The default creation step is a no-op that returns this same instance.
     */
    fun create(): Model {
        return this
    }

    /**
     * The default ignores the given state and returns this same instance unchanged.
     */
    fun create(state: AppState): Model {
        return this
    }
}
