/*
 * Turns one EAV column value into display text or data according to the column's type description,
 * which is looked up in the global redukt state by columnTypeId. getFormattedValue picks the
 * formatting by that type. getFormatted and toString wrap its result so that null, empty text or
 * an empty list show as N/A. getColumnFormatted instead returns the unwrapped value together with
 * the title, type and required flag, plus a status text for drop_formula only. Picture, signature
 * and attachment values are resolved through the optional flexibleEditable, and localized boolean
 * text needs the optional context.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.format
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.models.Attachment
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.findSignatureByUuid
import com.pelnolio.pms.sync.models.extensions.picturesByUuids

class ColumnValueFormat(val eavColumn: EavColumn,
                        val value: Any?,
                        val context: Context? = null,
                        val flexibleEditable: FlexibleEditable? = null) {

  companion object {
    const val NULL_VALUE = "N/A"
  }

  fun getColumnFormatted(): ColumnFormatted {
    val state = DpmsApplication.redukt.state
    // An unknown type id yields an empty type, which falls to the else branch and returns the raw
    // value.
    val type = state.columnTypes[eavColumn.columnTypeId]?.description ?: ""
    val title = eavColumn.title ?: ""
    val req = eavColumn.required ?: false
    val formattedValue = getFormattedValue(type)

    // Status text for drop_formula. The sibling column found for this column and its template
    // names a field of flexibleEditable, and that field's Int value is the key into
    // state.formulas; any missing link gives N/A. Kept as a lambda so it runs only for that type.
    val dropFormulaStatusFun = {
      val depColumn = flexibleEditable?.getFlexibleColumn(
          eavColumn.eavTemplateId?.let {
            state.siblingColumnId(eavColumn, it)
          }?.description)
      val statusId = (depColumn as? Int)
      val status = statusId?.let { state.formulas[it] }
      status?.description ?: "N/A"
    }

    return ColumnFormatted(title,
        formattedValue,
        type,
        if (type == "drop_formula") dropFormulaStatusFun() else null,
        req)
  }

  fun getFormatted(): String {
    val type = DpmsApplication.redukt.state.columnTypes[eavColumn.columnTypeId]?.description ?: ""
    val result = getFormattedValue(type)

    return handleNullOrEmpty(result).toString()
  }

  /**
   * Parse-based branches read value.toString(), so a null value is parsed as the text null. For
   * attachment, the uuids come from the flexibleEditable field named by the column description,
   * not from value, and each matching attachment is copied with its link filled in.
   */
  private fun getFormattedValue(type: String) = when (type) {
    "matrix",
    "formula",
    "datasheet_aggregation",
    "drop",
    "datasheet_filter",
    "drop_formula" -> numberOrValue()

    "multiple_datasheet_filter",
    "multiple_drop",
    "datasheet_result" -> multiDropOrValue()

    "decimal" -> getNumberFormat()
    "percentage" -> getPercentageFormat()
    "integer" -> value.toString().toIntOrNull()?.let { TextFormatter.format(it) }
    "date_time" -> TextFormatter.formatDateTime(DateHelper.getDate(value.toString()))
    "date" -> TextFormatter.format(DateHelper.getDate(value.toString()))
    "picture" -> (value as? List<String> ?: emptyList()).let { flexibleEditable?.picturesByUuids(it) }
    "signature" -> flexibleEditable?.findSignatureByUuid(value as? String ?: "")
    "boolean" -> formatBoolean(value.toString().toBoolean())
    "attachment" ->
      (flexibleEditable?.getFlexibleColumn(eavColumn.description) as? List<*>)?.let { uuids ->
        flexibleEditable.attachments?.filter { uuids.contains(it.uuid) }?.map { it.copy(link = it.getLink(flexibleEditable.flexibleName())) }
            ?: emptyList<Attachment>()
      } ?: emptyList<Attachment>()
    "gps" -> value?.toString()?.let { LocationHelper.format(it) } ?: value
    else -> value
  }

  private fun multiDropOrValue() = value?.toString()?.let { MultiDropUtils.format(it) } ?: value
  private fun numberOrValue() = getNumberFormat() ?: value

  /**
   * Double is tried first, so both 12.5 and 3 format as doubles. Null comes back when nothing
   * parses, which lets numberOrValue return the raw value instead.
   */
  private fun getNumberFormat(): String? {
    val strValue = value.toString()
    return strValue.toDoubleOrNull()?.let {
      TextFormatter.format(it)
    } ?: strValue.toFloatOrNull()?.let {
      TextFormatter.format(it.toDouble())
    } ?: strValue.toIntOrNull()?.let {
      TextFormatter.format(it)
    }
  }

  /**
   * Stored values are fractions, so 0.25 becomes formatPercent(25.0, numberOfDigits).
   */
  private fun getPercentageFormat(): String? {
    val strValue = value.toString()
    return strValue.toDoubleOrNull()?.let {
      TextFormatter.formatPercent(it * 100, eavColumn.numberOfDigits)
    } ?: strValue.toFloatOrNull()?.let {
      TextFormatter.formatPercent(it * 100.0, eavColumn.numberOfDigits)
    } ?: strValue.toIntOrNull()?.let {
      TextFormatter.formatPercent(it * 100.0, eavColumn.numberOfDigits)
    }
  }

  /**
   * Without a context the boolean prints as plain true or false.
   */
  private fun formatBoolean(value: Boolean) = context?.let { value.format(it) } ?: value.toString()

  /**
   * value?.toString() is null for a null value, so null, an empty string and an empty list all map
   * to N/A.
   */
  private fun handleNullOrEmpty(value: Any?) = if (value?.toString().isNullOrEmpty() ||
      (value is List<*> && value.isEmpty())) NULL_VALUE else value

  override fun toString(): String = getFormatted()

}
