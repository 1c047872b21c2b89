/*
 * isLookupField and replaceLookUpField handle dotted field keys. The value is formatted by the
 * column type of the EAV column whose description matches the key's second segment, then
 * substituted as a whole word.
 */
@file:JvmName("BaseFormulaMiddlewareKt")

package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.EavColumn

fun isLookupField(key: String): Boolean = key.indexOf(".") != -1

fun replaceLookUpField(state: AppState, key: String, value: String, expression: String): String {

    // For "eav_template_x.width" the field is "width"; any segments after the second are ignored.
    val field = key.split(".")[1]

    val column: EavColumn? = state.eavColumns.values.firstOrNull { it.description == field}

    val columnType: ColumnType? = state.columnTypes[column?.columnTypeId]

    return expression.replace(Regex("\\b${Regex.escape(key)}\\b"), Regex.escapeReplacement(FormulaUtils.getValueByType(columnType?.description, value)))

}
