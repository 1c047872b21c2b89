/*
 * Sorts items newest first by lastUpdatedAt; it casts both to RequestSortData, so any other
 * element type throws ClassCastException.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.RequestSortData

import kotlin.comparisons.compareValues

class RequestSortDataLastUpdatedAtComparator<T> : Comparator<T> {
        
        override fun compare(a: T, b: T): Int = compareValues((b as RequestSortData).lastUpdatedAt, (a as RequestSortData).lastUpdatedAt)
}
