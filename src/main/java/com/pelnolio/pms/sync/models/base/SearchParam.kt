package com.pelnolio.pms.sync.models.base

/**
 * A field the user can search by, shown by its name.
 */
interface SearchParam {
    val paramName: String
}
