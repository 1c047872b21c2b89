/*
 * Extends the date column to date and time. Labels use the date-time formatter, stored content
 * uses a UTC format without milliseconds, and the icon opens a date-time picker seeded from the
 * current value. Saving and clearing reuse the parent's changeDate and resetField, so callbacks
 * fire in the same order.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.DateTimePicker
import br.com.pelnolio.pms.ui.extensions.toLocalDateTime
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.commons.utils.DateHelper

import java.util.Date

class DateTimeColumn(context: Context) : DateColumn(context) {
    override fun format(date: Date?) = TextFormatter.formatDateTime(date)

    override fun formatContent(date: Date) = DateHelper.formatDate(date, DateHelper.UTC_WITHOUT_MILLIS)

    /**
     * Does nothing when the column is read-only, the same as the parent.
     */
    override fun openDatePicker(date: Date) {
        if (!editable) return

        DateTimePicker(context).apply {
            date(date.toLocalDateTime())

            saveCallback { changeDate(it) }
            clearCallback { resetField() }
        }.show()
    }

    override val iconResource: Int
        get() = R.drawable.ic_access_time_grey_24px
}
