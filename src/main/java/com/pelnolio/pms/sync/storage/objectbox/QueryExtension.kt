package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.commons.utils.iterate

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

import java.util.Date

/**
 * Inclusive bound built as greater OR equal on the same date.
 */
fun <T> QueryBuilder<T>.greaterOrEqual(property: Property<T>, date: Date) = greater(property, date)?.or()?.equal(property, date)

fun <T> QueryBuilder<T>.lessOrEqual(property: Property<T>, date: Date) = less(property, date)?.or()?.equal(property, date)

/**
 * Matches the value quoted or unquoted, e.g. column "id", value 5 searches for "id":"5 or "id":5.
 */
fun <T> QueryBuilder<T>.containsOr(property: Property<T>, column: String, value: Any) = this
        .contains(property, "\"$column\":\"$value").or()
        .contains(property, "\"$column\":$value")

// joins one containsOr condition per value, separated by or()
fun <T> QueryBuilder<T>.containsMany(property: Property<T>, column: String, values: List<Any>): QueryBuilder<T> {
        var builder = this
        values.iterate(
                { builder = builder.containsOr(property, column, it) },
                { builder = builder.or() }
        )
        return builder
}
