/*
 * Shows a date as formatted text, with a right-hand icon that opens a date picker when the column
 * is editable. A picked date goes through changeDate, which stores a content-format string,
 * notifies the change and date callbacks, then re-renders the label. Clearing goes through
 * resetField. Subclasses swap the display format, content format, picker and icon.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.DatePicker
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.commons.utils.DateHelper

import java.util.Date

import trikita.anvil.DSL

open class DateColumn(context: Context) : ColumnScaffold(context) {
    companion object {
        val textViewId: Int = View.generateViewId()
    }

    /**
     * Called with the picked date, or with null when the field is cleared.
     */
    private var datePickedCallback: ((Date?) -> Unit?)? = null
    /**
     * Starts at the current time, so the label shows now until another date is set.
     */
    private var date: Date? = Date()

    fun onDate(onDatePicked: (Date?) -> Unit?) {
        datePickedCallback = onDatePicked
    }

    /**
     * Re-renders with the new date and passes its display text to content.
     */
    fun date(newDate: Date?) = render {
        date = change(date, newDate)
        content(format(newDate))
    }

    override fun buildContent() {
        DSL.textView {
            DSL.id(textViewId)
            DSL.margin(context.dp(R.dimen.margin_small), context.dp(R.dimen.margin_default))
            decoration()

            DSL.text(format(date))
        }

        rightIcon(iconResource) {
            // With no date set, the picker opens at the current time.
            openDatePicker(date ?: Date())
        }
    }

    open fun format(date: Date?) = TextFormatter.format(date)
    open fun formatContent(date: Date) = DateHelper.formatDate(date, DateHelper.AMERICAN_DATE)
    open fun openDatePicker(date: Date) {
        if (!editable) return
        DatePicker(context).apply {
            date(date)

            saveCallback { changeDate(it) }
            clearCallback { resetField() }
        }.show()
    }

    /**
     * Content is stored in the content format before the date callback runs, so listeners see the
     * new content.
     */
    fun changeDate(date: Date) {
        setState(formatContent(date))
        datePickedCallback?.invoke(date)
        date(date)
    }

    fun setState(state: String) {
        content = state
        changeCallback?.invoke(content)
    }

    /**
     * Acts only when a date is set, so clearing an already empty field fires no callbacks.
     */
    override fun resetField() {
        if (date != null) {
            datePickedCallback?.invoke(null)
            date(null)
            super.resetField()
        }
    }

    open val iconResource: Int
        get() = R.drawable.ic_date_range_grey_24dp
}
