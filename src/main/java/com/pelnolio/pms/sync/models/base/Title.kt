package com.pelnolio.pms.sync.models.base

/**
 * A model shown by a one-line title.
 */
interface Title {
    fun getTitle(): String
}
