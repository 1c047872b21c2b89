/*
 * Orders EavSection items by position, lowest first; other element types cause ClassCastException.
 */
package com.pelnolio.pms.sync.models

class SectionsWithColumnsComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o1 as EavSection).position, (o2 as EavSection).position)
  }
}
