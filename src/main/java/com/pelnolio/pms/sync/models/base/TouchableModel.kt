package com.pelnolio.pms.sync.models.base

/**
 * Models without uuids
 */
interface TouchableModel<T> : Model {
    /**
     * Prepares a timestamp update / touch for the Model eloquent fluid interface
     */
    fun touch(): T
}
