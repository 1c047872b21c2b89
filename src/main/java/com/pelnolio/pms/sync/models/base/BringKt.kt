@file:JvmName("BringKt")

package com.pelnolio.pms.sync.models.base

import io.objectbox.Property
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

// Paged find only when both bounds are given, otherwise all results
fun <M> Query<M>.find (
  from: Int? = null,
  to: Int? = null
): List<M> = if (from != null && to != null) find(from.toLong(), to.toLong()) else find()

fun <M> QueryBuilder<M>.order (
    property: Property<M>? = null,
    asc: Boolean = true
): QueryBuilder<M> {
  // Returning the builder unchanged lets callers chain this without checking for a sort property.
  if (property == null) return this
  return if(asc) order(property) else orderDesc(property)
}
