/*
 * Finds a column's sibling columns by adding a suffix to its description and matching within the
 * same template. Each lookup returns the first hit or null. hasVisibleColumn tests whether a
 * section shows any column.
 */
package com.pelnolio.pms.sync.extensions

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection

fun AppState.siblingColumnVariables(column: EavColumn, eavTemplateId: Int): EavColumn? {
    val variableColumnName = column.description + "_variables"
    return this.eavColumns.values.firstOrNull {
        it.description == variableColumnName && it.eavTemplateId == eavTemplateId
    }
}

fun AppState.siblingColumnId(column: EavColumn, eavTemplateId: Int): EavColumn? {
    val idColumnName = column.description + "_id"
    return this.eavColumns.values.firstOrNull {
        it.description == idColumnName && it.eavTemplateId == eavTemplateId
    }
}

/**
 * A section whose columns map is null counts as having no visible column.
 */
fun EavSection.hasVisibleColumn(): Boolean {
    val cols = this.columns ?: return false
    return cols.values.any { it.isVisible() }
}
