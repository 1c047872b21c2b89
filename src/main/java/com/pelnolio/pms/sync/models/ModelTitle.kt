/*
 * Pairs an optional id with a title; toString shows only the title.
 */
package com.pelnolio.pms.sync.models

data class ModelTitle(
    val id: Int?,
    val title: String
) {

    override fun toString(): String {
        return this.title
    }
}
