/*
 * Holds an optional id and a title; toString yields just the title.
 */
package com.pelnolio.pms.sync.models

data class RequestTitle(val id: Int?, val title: String) {
  override fun toString(): String = title
}
