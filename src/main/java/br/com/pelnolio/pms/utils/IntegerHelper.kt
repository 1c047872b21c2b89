/*
 * Formats whole numbers with a chosen grouping separator and no fraction digits.
 */
package br.com.pelnolio.pms.utils

import com.pelnolio.pms.sync.models.Project

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object IntegerHelper {
  /**
   * Without a project the grouping separator falls back to '.'.
   */
  fun format(project: Project?, value: Int): String =
    format(project?.groupNumberSeparator() ?: '.', value)

  fun format(groupSeparator: Char, value: Int): String {
    // Symbols start from the default locale; only the grouping separator is replaced.
    val otherSymbols = DecimalFormatSymbols.getInstance()
    otherSymbols.groupingSeparator = groupSeparator
    val decimalFormat = DecimalFormat()
    decimalFormat.minimumFractionDigits = 0
    decimalFormat.maximumFractionDigits = 0
    decimalFormat.decimalFormatSymbols = otherSymbols
    return decimalFormat.format(value)
  }
}
