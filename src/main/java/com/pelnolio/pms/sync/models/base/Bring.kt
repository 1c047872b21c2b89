/*
 * Runs ObjectBox queries for an entity type M chosen by reified generics, applying caller
 * conditions, optional ordering and then the fetch. Each function falls back to an empty list or
 * IntArray when no BoxStore is open or any step yields null.
 */
package com.pelnolio.pms.sync.models.base

import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

object Bring {
  /**
   * from is the offset and to is passed as the limit, so from = 20, to = 10 returns up to 10 rows
   * starting at row 20.
   */
  inline fun <reified M> all (
    from: Int? = null,
    to: Int? = null,
    order: Property<M>? = null,
    asc: Boolean = true,
    callback: (QueryBuilder<M>) -> QueryBuilder<M>? = { it }
  ) = ObjectBox.boxStore?.boxFor(M::class.java)?.query()?.run {
    // A callback that returns null ends the chain with the empty fallback.
    callback(this)?.run {
      order(order, asc)?.run {
        build()?.run{ find(from, to) }
      }
    }
  } ?: listOf()

  /**
   * Gives distinct values of one Int property, so stored values 3, 3, 5 yield two entries.
   */
  inline fun <reified M> ids (
    property: Property<M>,
    order: Property<M>? = null,
    asc: Boolean = true,
    callback: (QueryBuilder<M>) -> QueryBuilder<M>? = { it }
  ) = ObjectBox.boxStore?.boxFor(M::class.java)?.query()?.run {
    callback(this)?.run {
      order(order, asc)?.run {
        build()?.run{
          property(property)?.distinct()?.findInts()
        }
      }
    }
  } ?: intArrayOf()

  inline fun <reified M> `in` (
    inProperty: Property<M>,
    ids: IntArray,
    order: Property<M>? = null,
    asc: Boolean = true,
    callback: (QueryBuilder<M>) -> QueryBuilder<M>? = { it }
  ) = ObjectBox.boxStore?.boxFor(M::class.java)?.query()?.run {
    callback(this)?.run {
      order(order, asc)?.run {
        `in`(inProperty, ids)?.run{
          build()?.run{ find() }
        }
      }
    }
  } ?: listOf()
}
