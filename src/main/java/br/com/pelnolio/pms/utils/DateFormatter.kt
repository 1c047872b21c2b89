/*
 * Formats LocalDate and LocalDateTime values with the date pattern that DateTimeFormatUtils gives
 * for a project's locale, falling back to en_UK when there is no project. The one-argument
 * overloads read the current project from the global redukt state. A null date yields an empty
 * string, and twoDigitYear is passed through to choose the pattern.
 */
package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.DpmsApplication
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.utils.DateTimeFormatUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

object DateFormatter {

  fun format(localDateTime: LocalDateTime?): String {
    return if (localDateTime == null) "" else format(localDateTime,
        DpmsApplication.redukt.state.project)
  }

  fun format(date: LocalDateTime?, project: Project?, twoDigitYear: Boolean = false): String {
    if (date == null) return ""

    return DateHelper.formatDate(date,
        DateTimeFormatUtils.getDateFormat(
            project?.formattedLocale() ?: "en_UK",
            twoDigitYear))
  }

  fun format(localDate: LocalDate?): String {
    return if (localDate == null) "" else format(localDate,
        DpmsApplication.redukt.state.project)
  }

  fun format(date: LocalDate?, project: Project?, twoDigitYear: Boolean = false): String {
    if (date == null) return ""

    return DateHelper.formatDate(date,
        DateTimeFormatUtils.getDateFormat(
            project?.formattedLocale() ?: "en_UK",
            twoDigitYear))
  }

  /**
   * Returns the pattern itself rather than a formatted date.
   */
  fun getProjectDateFormat(twoDigitYear: Boolean = false): String {
    return DateTimeFormatUtils.getDateFormat(
        DpmsApplication.redukt.state.project?.formattedLocale() ?: "en_UK",
        twoDigitYear)
  }
}
