/*
 * Sorts progress histories by accumulated progress, highest first.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class ProgressHistoryDescendingComparator : Comparator<ProgressHistory> {
    override fun compare(o: ProgressHistory, o1: ProgressHistory): Int {
        // The swapped arguments reverse the natural order, so 5 sorts before 3.
        return compareValues(o1.accumulatedProgress, o.accumulatedProgress)
    }
}
