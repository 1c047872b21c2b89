/*
 * Adds a tiebreak to another comparator, ordering Subprojects by description when previous finds
 * them equal.
 */
package com.pelnolio.pms.sync.models

class GetAllSubprojectsThenByComparator<T>(val previous: Comparator<T>) : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val result = previous.compare(o1, o2)
    // Descriptions are consulted only on a zero result.
    return if (result == 0) {
      compareValues((o1 as Subproject).description, (o2 as Subproject).description)
    } else {
      result
    }
  }
}
