/*
 * Gives models an optional uuid string and a random UUID generator.
 */
package com.pelnolio.pms.sync.models.base

import java.util.UUID

interface Identifier {
    val uuid: String?

    companion object {
        fun generateUUID(): String {
            return UUID.randomUUID().toString()
        }
    }
}
