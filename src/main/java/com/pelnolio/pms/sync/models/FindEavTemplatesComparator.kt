/*
 * Sorts EavTemplate elements by ascending position; casting fails for any other element type.
 */
package com.pelnolio.pms.sync.models

class FindEavTemplatesComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = compareValues((o1 as EavTemplate).position
      , (o2 as EavTemplate).position)
}
