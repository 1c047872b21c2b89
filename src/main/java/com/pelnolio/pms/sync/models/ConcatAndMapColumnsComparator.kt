/*
 * Orders elements by EavColumn position, smallest first; the unchecked casts fail on other types.
 */
package com.pelnolio.pms.sync.models

class ConcatAndMapColumnsComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = compareValues((o1 as EavColumn).position
      , (o2 as EavColumn).position)
}
