/*
 * Sorts Datasheet items by id in descending order, because the arguments are swapped.
 */
package com.pelnolio.pms.sync.models

class GetDatasheetItemsComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o2 as Datasheet).id, (o1 as Datasheet).id)

  }
}
