/*
 * Sorts Number elements ascending after toInt; a non-Number element throws ClassCastException at
 * the cast.
 */
package com.pelnolio.pms.sync.storage.objectbox

import kotlin.comparisons.compareValues

internal class AnotherMatrixAxisComparator2<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val one = (o as Number).toInt()
        val two = (o1 as Number).toInt()

        return compareValues(one, two)
    }
}
