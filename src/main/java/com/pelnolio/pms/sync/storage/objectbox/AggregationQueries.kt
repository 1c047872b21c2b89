/*
 * Computes one aggregate over a template's datasheets that are not pending destroy, narrowed by
 * filters that match values of the given flexible record. calculateAggregationFormula builds the
 * ObjectBox query and picks a path from the equation. The first and last equations read one
 * ordered row, and count returns the match count. Sum, avg, min and max page through the results
 * with calculateDatasheetQuery, which passes each page and the running value through
 * calculateFormula to the numeric helpers. Every path returns null when the store is not open or
 * the aggregated column is unknown.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.extensions.toList
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

object AggregationQueries {

    /**
     * Page size for calculateDatasheetQuery: a total of 250 matches is read at offsets 0, 100 and
     * 200.
     */
    private const val MAX_LIMIT = 100

    /**
     * The return type depends on the equation: a raw column value for first and last, an Int for
     * count, and a Double or null for the numeric equations.
     */
    fun calculateAggregationFormula(
        state: AppState,
        flexible: FlexibleEditable,
        datasheetTemplateId: Int,
        aggregation: EavAggregationFunction,
        tag: String? = null
    ): Any? {
        val box = ObjectBox.boxStore?.boxFor(Datasheet::class.java)?.query() ?: return null
        val eavColumn = state.eavColumns[aggregation.eavColumnId] ?: return null

        var queryBuilder = box
            .equal(Datasheet_.pendingDestroy, false)
            .equal(Datasheet_.eavTemplateId, datasheetTemplateId.toLong())

        // Each filter links a column of the flexible record (eavColumnId) to a datasheet column
        // (datasheetColumnId). The record's value for the first column becomes the required value
        // set for the second.
        val filters = state.getFilteredDatasheetFilters(flexible, datasheetTemplateId, tag)

        filters.forEach { filter ->
            val column = state.eavColumns[filter.eavColumnId]
            val columnValue = flexible.getFlexibleColumn(column?.description)
            val columnValueList = columnValue?.toString()?.toList()

            // A filter whose record value is missing or gives an empty list adds no condition, so
            // it does not narrow the result.
            if (!columnValueList.isNullOrEmpty()) {
                val datasheetColumn = state.eavColumns[filter.datasheetColumnId]
                val datasheetColumnDescription = datasheetColumn?.description ?: ""

                queryBuilder = queryBuilder.containsMany(
                    Datasheet_.flexibleColumns,
                    datasheetColumnDescription,
                    columnValueList
                )
            }
        }

        // These return before count() runs, and the stored value comes back as it is, not parsed
        // as a number.
        if (aggregation.equation == "first" || aggregation.equation == "last") {
            return findFirstOrLast(queryBuilder, eavColumn, aggregation.equation)
        }

        val queryResult = queryBuilder.build()
        val total = queryResult.count().toInt()
        if (aggregation.equation == "count") {
            return total
        }

        // With no matches the paging loop never runs and sum stays null, so avg below returns null
        // instead of dividing by zero.
        val sum = calculateDatasheetQuery(queryResult, total, eavColumn, aggregation)

        if (aggregation.equation == "avg") {
            return if (sum != null) {
                // total counts every matching datasheet, including those whose value was dropped
                // as non-numeric, so values 4.0 and 6.0 over three matches give about 3.33.
                sum / total
            } else null
        }

        return sum
    }

    /**
     * Ordering by createdAt ascending gives the oldest match for first, and descending gives the
     * newest for last. findFirst returns null when nothing matches.
     */
    private fun findFirstOrLast(
        queryBuilder: QueryBuilder<Datasheet>,
        eavColumn: EavColumn,
        equation: String
    ): Any? {
        val orderedQueryBuilder = when (equation) {
            "first" -> queryBuilder.order(Datasheet_.createdAt)
            "last" -> queryBuilder.orderDesc(Datasheet_.createdAt)
            else -> queryBuilder
        }

        val datasheet = orderedQueryBuilder.build().findFirst()

        return datasheet?.getFlexibleColumn(eavColumn.description)
    }

    /**
     * Each page's result replaces the running value, so an equation that calculateFormula does not
     * handle ends as null.
     */
    private fun calculateDatasheetQuery(
        query: Query<Datasheet>,
        total: Int,
        eavColumn: EavColumn,
        aggregation: EavAggregationFunction
    ): Double? {
        var sum: Double? = null

        // Results are read in pages of MAX_LIMIT, carrying the running value along
        for (i in 0 until total step MAX_LIMIT) {
            val datasheets = query.find((i).toLong(), (MAX_LIMIT).toLong());

            sum = calculateFormula(datasheets, eavColumn, sum, aggregation);
        }

        return sum;
    }

    private fun calculateFormula(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn,
        oldValue: Double?,
        aggregation: EavAggregationFunction
    ): Double? {
        // A null equation gives null for the page, which also drops any value carried from earlier
        // pages.
        val equation = aggregation.equation ?: return null

        return when (equation) {
            "avg",
            "sum" -> {
                sum(datasheets, eavColumn, oldValue)
            }
            "min" -> {
                min(datasheets, eavColumn, oldValue)
            }
            "max" -> {
                max(datasheets, eavColumn, oldValue)
            }
            else -> null
        }
    }

    private fun min(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn,
        oldValue: Double?
    ): Double? {
        val list = datasheetColumnList(datasheets, eavColumn)

        // Appending the carried value lets one minOrNull cover every page read so far. It is null
        // only when neither this page nor an earlier one held a number.
        if (oldValue != null) { list.add(oldValue) }

        return list.minOrNull()
    }

    private fun max(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn,
        oldValue: Double?
    ): Double? {
        val list = datasheetColumnList(datasheets, eavColumn)

        // Same carry as min: pages [5.0] and then [2.0] end at 5.0.
        if (oldValue != null) { list.add(oldValue) }

        return list.maxOrNull()
    }

    private fun sum(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn,
        oldValue: Double?
    ): Double? {
        val list = datasheetColumnList(datasheets, eavColumn)

        // An empty page keeps the carried value, which stays null until some page has a number.
        if (list.isEmpty()) { return oldValue }

        if (oldValue != null) { list.add(oldValue) }

        // Page values 2.0 and 3.0 with a carried 5.0 give 10.0.
        return list.sum()
    }

    private fun datasheetColumnList(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn
    ): MutableList<Double> {
        // Missing values and values whose string form does not parse as a Double are left out. The
        // list is mutable so that min, max and sum can append the carried value.
        return datasheets.mapNotNull { datasheet ->
            val flexibleColumn = datasheet.getFlexibleColumn(eavColumn.description)
            flexibleColumn?.toString()?.toDoubleOrNull()
        }.toMutableList()
    }

}
