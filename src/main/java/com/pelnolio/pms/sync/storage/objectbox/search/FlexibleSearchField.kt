/*
 * Holds the shared match for search fields whose data sits in a JSON text column of flexible
 * values. searchFlexible looks up the column type by columnTypeId in the app state, turns it into
 * an unformatted string with getUnformattedValue, and adds a substring condition on the given
 * property. Subclasses call it from addFilter after getBuilder.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.storage.objectbox.contains
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

abstract class FlexibleSearchField<T> : SearchVisibleFieldItem<T> {
    fun searchFlexible(
        state: AppState,
        idProperty: Property<T>,
        property: Property<T>,
        builder: QueryBuilder<T>,
    ): QueryBuilder<T> {
        var flexibleBuilder = builder
        val columnTypeMap = state.columnTypes
        // A null columnTypeId looks up key 0, and a missing entry gives a null ColumnType, which
        // getUnformattedValue turns into null.
        val columnType = columnTypeMap[columnTypeId ?: 0]
        val columnValue = columnType.getUnformattedValue(state.project)

        // Matches the value in the stored JSON both as a quoted string and as a bare literal
        flexibleBuilder =
            if (columnValue != null)
                // With field "color" and a value of "red", this matches "color":"red or
                // "color":red. The quoted pattern has no closing quote, so "redwood" also matches.
                flexibleBuilder
                    .contains(property, "\"$field\":\"$columnValue")
                    .or().contains(property, "\"$field\":${columnValue}")
            else
                withEmptyValue(idProperty, flexibleBuilder)

        return flexibleBuilder
    }

    /**
     * Conversion follows the column type's description. Both date kinds read the date from the
     * search field rather than from the column type, and unknown descriptions return value
     * unchanged.
     */
    fun ColumnType?.getUnformattedValue(project: Project? = null): String? =
        this?.run {
            when (description) {
                "multiple_drop" -> valueAsMultiDrop(value)
                "drop_formula" -> value
                "decimal" -> valueAsDecimal(value)
                "formula" -> value
                "boolean" -> valueAsBoolean(value)
                "date_time" -> this@FlexibleSearchField.getDateValue(project)
                "date" -> this@FlexibleSearchField.getDateValue(project)
                "percentage" -> valueAsPercentage(value)
                else -> value
            }
        }
}
