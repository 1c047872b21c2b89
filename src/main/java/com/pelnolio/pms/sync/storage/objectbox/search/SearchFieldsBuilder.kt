/*
 * Converts a map of search parameters and their values into a list of per-entity search fields
 * that later add ObjectBox query conditions. build walks the map and sends VisibleField keys
 * through verifyFlexibleContent and getSearchVisibleField, which choose the class by table name.
 * It sends EavColumn keys through verifyEavColumn, which chooses by the column's template type in
 * state. Keys of any other SearchParam type are ignored, and entries with a missing value or an
 * unrecognised table or type add nothing. The list is rebuilt with + at each step, so the result
 * keeps the map's iteration order.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam

class SearchFieldsBuilder(val state: AppState, val fields: Map<SearchParam, String>) {
    companion object {
        /**
         * Column type id given to a visible field that has no EAV column in state.
         */
        private const val STRING_COLUMN_TYPE = 1
    }

    fun build(): List<SearchVisibleFieldItem<*>> {
        var items: List<SearchVisibleFieldItem<*>> = listOf()

        for (field in fields) {
            val key = field.key

            if (key is VisibleField) {
                items = verifyFlexibleContent(key, items)
            } else if (key is EavColumn) {
                items = verifyEavColumn(key, items)
            }
        }

        return items
    }

    /**
     * Only the listed tables produce a search field; fields from any other table are dropped.
     */
    private fun verifyFlexibleContent(visibleField: VisibleField, result: List<SearchVisibleFieldItem<*>>): List<SearchVisibleFieldItem<*>> {
        var updatedResult = result
        when (visibleField.tableName) {
            "scoping", "progress_service", "performance", "estimate", "request" -> updatedResult = verifyContent(visibleField, updatedResult)
            // For these tables only the description field is searched, using the table name as hint
            "subarea", "area", "discipline" -> if (visibleField.fieldName == "description") {
                updatedResult = verifyContent(visibleField, updatedResult, visibleField.tableName)
            }
        }
        return updatedResult
    }

    private fun verifyEavColumn(eavColumn: EavColumn, result: List<SearchVisibleFieldItem<*>>): List<SearchVisibleFieldItem<*>> {
        var updatedResult = result
        // A missing template id is looked up as key 0; when no template is found the column is
        // skipped.
        val item = state.eavTemplates[eavColumn.eavTemplateId ?: 0]
        if (item != null) {
            val type = item.templateType
            // A column without a description is searched under an empty field name.
            val columnName = eavColumn.description ?: ""
            val columnTypeId = eavColumn.columnTypeId
            val columnValue = fields[eavColumn]

            if (columnValue != null) {
                // The template type picks the class: a datasheet column is searched as a
                // non-flexible field and the other known types as flexible ones, with a progress
                // template mapping to PerformanceSearchField.
                val filter = when (type) {
                    "datasheet" -> {
                        DatasheetSearchField(columnName, columnValue, false, columnTypeId)
                    }
                    "progress" -> {
                        PerformanceSearchField(columnName, columnValue, true, columnTypeId)
                    }
                    "progress_service" -> {
                        ProgressServiceSearchField(columnName, columnValue, true, columnTypeId)
                    }
                    "request" -> {
                        RequestSearchField(columnName, columnValue, true, columnTypeId)
                    }
                    "inspection" -> {
                        InspectionSearchField(columnName, columnValue, true, columnTypeId)
                    }
                    "scoping" -> {
                        ScopeSearchField(columnName, columnValue, true, columnTypeId)
                    }
                    else -> null
                }

                if (filter != null) {
                    updatedResult = updatedResult + filter
                }
            }
        }
        return updatedResult
    }

    private fun verifyContent(visibleField: VisibleField, result: List<SearchVisibleFieldItem<*>>, hintName: String? = null): List<SearchVisibleFieldItem<*>> {
        var updatedResult = result
        val paramValue = fields[visibleField]
        if (paramValue != null) {
            val searchField = getSearchVisibleField(visibleField, paramValue, hintName)
            if (searchField != null) {
                updatedResult = updatedResult + searchField
            }
        }
        return updatedResult
    }

    fun getSearchVisibleField(visibleField: VisibleField, value: String, hintName: String? = null): SearchVisibleFieldItem<*>? {
        // The hint overrides the field name, so an area description field becomes a
        // RequestSearchField with field "area", and with columnTypeId 1 when the field has no EAV
        // column.
        val fieldName = hintName ?: visibleField.fieldName
        val isFlexible = visibleField.flexibleField
        val column = visibleField.getEavColumn(state)
        val columnTypeId = column?.columnTypeId ?: STRING_COLUMN_TYPE
        return when (visibleField.tableName) {
            "scoping" -> ScopeSearchField(fieldName, value, isFlexible, columnTypeId)
            "progress_service" -> ProgressServiceSearchField(fieldName, value, isFlexible, columnTypeId)
            "subarea" -> RequestSearchField(fieldName, value, isFlexible, columnTypeId)
            "performance" -> PerformanceSearchField(fieldName, value, isFlexible, columnTypeId)
            "estimate" -> EstimateSearchVisibleField(fieldName, value, isFlexible, columnTypeId)
            "area" -> RequestSearchField(fieldName, value, isFlexible, columnTypeId)
            "discipline" -> RequestSearchField(fieldName, value, isFlexible, columnTypeId)
            "request" -> RequestSearchField(fieldName, value, isFlexible, columnTypeId)
            else -> null
        }
    }
}
