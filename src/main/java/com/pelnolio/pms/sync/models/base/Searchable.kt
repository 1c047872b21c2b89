package com.pelnolio.pms.sync.models.base

/**
 * A model that search results group under its request, stored with its updatedAt as epoch
 * milliseconds for ordering.
 */
interface Searchable {
    val requestId: Int?
    val updatedAtValue: Long?
}
