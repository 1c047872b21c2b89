/*
 * Defines the shared behaviour of a search term bound to one entity type: its field, raw string
 * value, flexibility flag and column type id, plus helpers that implementations combine inside
 * addFilter. The helpers parse the value as a date, decimal or integer using the project's locale
 * and precision. They also resolve the value to employee or template ids by case-insensitive
 * substring, and add date-range or fallback conditions to an ObjectBox QueryBuilder.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import android.util.Log
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.extensions.toDecimalOrNull
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.utils.DateTimeFormatUtils
import io.objectbox.Property
import io.objectbox.query.QueryBuilder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

interface SearchVisibleFieldItem<T> {
    val field: String
    val value: String
    val isFlexible: Boolean
    val columnTypeId: Int?

    fun addFilter(state: AppState, builder: QueryBuilder<T>, firstArg: Boolean = true): QueryBuilder<T>

    /**
     * true joins the next condition with and() and false with or(), so callers decide how this
     * term combines with the one before it.
     */
    fun getBuilder(builder: QueryBuilder<T>, firstArg: Boolean): QueryBuilder<T> {
        return when (firstArg) {
            true -> builder.and()
            else -> builder.or()
        }
    }

    fun getDate(project: Project?): Date? {
        // Without a project the en_UK date pattern is used, and the parsed text is read as UTC.
        val formattedLocale = project?.formattedLocale() ?: "en_UK"
        val dateFormat = DateTimeFormatUtils.getDateFormat(formattedLocale)
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        var date: Date? = null
        try {
            date = simpleDateFormat.parse(value)
        } catch (exception: ParseException) {
            Log.w(SearchVisibleFieldItem::class.java.simpleName, "Error on try parse date: $value", exception)
        }

        return date
    }

    // Range from the parsed date up to the last moment of that day
    fun getDateFilterValue(project: Project?): Pair<Date, Date>? {
        val date = getDate(project)
        return if (date != null) {
            val end = DateHelper.addLastTime(date, TimeZone.getTimeZone("UTC"))
            return Pair(date, end)
        } else {
            null
        }
    }

    fun getDateValue(project: Project?): String? {
        val date = getDate(project)
        return date?.let { DateHelper.formatDate(it, DateHelper.AMERICAN_DATE, TimeZone.getTimeZone("UTC")) }
    }

    fun getDoubleValue(project: Project?): Double? {
        val precision = project?.numberOfDigits ?: Project.DEFAULT_NUMBER_OF_DIGITS
        return value.toDecimalOrNull(precision)
    }

    fun getIntegerValue(): Int? {
        return value.toIntOrNull()
    }

    fun getResponsibleIds(state: AppState): IntArray {
        // Names are matched case-insensitively; employees with no name never match, and an empty
        // value matches every named employee.
        val employees = state.employees.values.filter { it.fullName?.toLowerCase()?.contains(value.toLowerCase()) == true }
        return employees.map { it.id }.toIntArray()
    }

    fun getTemplatesIds(state: AppState, templateType: String): IntArray {
        // The template type must match exactly, while the title only has to contain the value,
        // ignoring case.
        val templates = state.eavTemplates.values.filter { it.title.toLowerCase().contains(value.toLowerCase()) && it.templateType == templateType }
        return templates.map { it.id }.toIntArray()
    }

    fun searchByDate(project: Project?, idProperty: Property<T>, property: Property<T>, builder: QueryBuilder<T>): QueryBuilder<T> {
        val dateFilterValue = getDateFilterValue(project)
        // When the value does not parse as a date, the term falls back to withEmptyValue on the
        // id.
        return if (dateFilterValue != null) {
            val addedBuilder = builder.between(property, dateFilterValue.first, dateFilterValue.second)
            if (addedBuilder != null) {
                return addedBuilder
            } else {
                withEmptyValue(idProperty, builder)
            }
        } else {
            withEmptyValue(idProperty, builder)
        }
    }

    fun withEmptyValue(property: Property<T>, builder: QueryBuilder<T>): QueryBuilder<T> {
        // Callers pass id properties here; ObjectBox assigns stored objects ids of 1 and up, so
        // requiring 0 matches no rows.
        return builder.equal(property, 0)
    }
}
