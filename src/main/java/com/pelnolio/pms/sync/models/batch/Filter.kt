package com.pelnolio.pms.sync.models.batch

import kotlin.math.max

open class Filter(
        // Filter name
        val name: String,
        // Request id basis of the pln filter
        val requestId: Int? = null,
        // Pagination number for pagination
        val page: Int = 0) {
    /**
     * Returns the row offset for pagination
     * @param size pagination size
     */
    fun offset(size: Int): Int {
        // Page 2 with size 10 gives offset 20; negative results clamp to 0.
        return max(page * size, 0)
    }

    fun limit(size: Int): Int {
        // Returns the end row, not a count: page 2, size 10 gives 30; never below 1.
        return max((page + 1) * size, 1)
    }
}
