/*
 * Sorts EavColumn items by paramName in natural String order, which is case-sensitive.
 */
package com.pelnolio.pms.sync.models

class GetPreviewOnMobileColumnsComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = compareValues((o1 as EavColumn).paramName
      , (o2 as EavColumn).paramName)
}
