/*
 * Orders Request items newest first, because updatedAt is compared with reversed arguments,
 * putting nulls last.
 */
package com.pelnolio.pms.sync.models

class GetFilteredRequestsComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = compareValues((o2 as Request).updatedAt
      , (o1 as Request).updatedAt)
}
