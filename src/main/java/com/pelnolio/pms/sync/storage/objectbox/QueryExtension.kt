package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.commons.utils.iterate

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

import java.util.Date

/**
 * String conditions without an order, as this code calls them: ObjectBox 3 asks for the order, and
 * these match ignoring case, the default of the ObjectBox 2 calls they were written for.
 */
fun <T> QueryBuilder<T>.equal(property: Property<T>, value: String): QueryBuilder<T> =
        equal(property, value, QueryBuilder.StringOrder.CASE_INSENSITIVE)

fun <T> QueryBuilder<T>.contains(property: Property<T>, value: String): QueryBuilder<T> =
        contains(property, value, QueryBuilder.StringOrder.CASE_INSENSITIVE)

/**
 * Inclusive bound built as greater OR equal on the same date.
 */
fun <T> QueryBuilder<T>.greaterOrEqual(property: Property<T>, date: Date) = greater(property, date)?.or()?.equal(property, date)

fun <T> QueryBuilder<T>.lessOrEqual(property: Property<T>, date: Date) = less(property, date)?.or()?.equal(property, date)

/**
 * Matches the value quoted or unquoted, e.g. column "id", value 5 searches for "id":"5" or "id":5, or "id":5}.
 */
fun <T> QueryBuilder<T>.containsOr(property: Property<T>, column: String, value: Any) = this
        .contains(property, "\"$column\":\"$value\"").or()
        .contains(property, "\"$column\":$value,").or()
        .contains(property, "\"$column\":$value}")

// joins one containsOr condition per value, separated by or()
fun <T> QueryBuilder<T>.containsMany(property: Property<T>, column: String, values: List<Any>): QueryBuilder<T> {
        var builder = this
        values.iterate(
                { builder = builder.containsOr(property, column, it) },
                { builder = builder.or() }
        )
        return builder
}
