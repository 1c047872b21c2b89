/*
 * Adds an editable flag to updatable models.
 */
package com.pelnolio.pms.sync.models.base

interface Editable : UpdatableModel {
    val editable: Boolean
}
