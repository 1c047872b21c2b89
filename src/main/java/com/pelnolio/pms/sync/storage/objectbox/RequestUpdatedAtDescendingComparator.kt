/*
 * Swapping the arguments to compareValues sorts Requests by updatedAt newest first, with any null
 * updatedAt last.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import kotlin.comparisons.compareValues

internal class RequestUpdatedAtDescendingComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T) =
        compareValues((o1 as Request).updatedAt, (o as Request).updatedAt)
}
