/*
 * A dialog for picking a calendar day, which reports the result through callbacks. Callers set the
 * start date, minimum date, clear-button visibility and callbacks before the dialog renders.
 * content() builds the picker above a row of clear, cancel and save buttons. The picker's change
 * listener writes the chosen day back into year, month and day, and save turns those fields into a
 * Date, with today filling any null part. Each button runs its callback, if one was set, and then
 * dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import java.util.Date
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class DatePicker(context: Context) : BaseDialog(context) {
    // The ids are generated once per process and shared by every instance, so the buttons can
    // refer to the picker and the save button by a fixed id.
    companion object {
        val saveId: Int = View.generateViewId()
        val cancelId: Int = View.generateViewId()
        val pickerId: Int = View.generateViewId()
        val layoutId: Int = View.generateViewId()
    }

    private var saveCallback: ((Date) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var clearCallback: (() -> Unit)? = null

    // Month is held 1-based, from 1 to 12. A null part means today's value for that part.
    var year: Int? = null
    var month: Int? = null
    var day: Int? = null
    private var minDate: LocalDate? = null

    private var datePickerVisible = true
    private var clearVisibility = true

    override fun content() {
        id(layoutId)
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(FILL, WRAP)
            margin(context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium),
                    context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium))
            buildDatePicker()
            dialogButtons()
        }
    }

    private fun buildDatePicker() {
        datePicker {
            id(pickerId)
            visibility(datePickerVisible)
            val picker = Anvil.currentView<android.widget.DatePicker>()
            // The widget takes the minimum as epoch milliseconds.
            minDate?.let { picker.minDate = it.toDate().time }
            val date = LocalDate.now()
            // The widget's month is zero-based.
            picker.init(year ?: date.year, (month ?: date.monthValue) - 1, day ?: date.dayOfMonth) { _, year, monthOfYear, dayOfMonth ->
                this@DatePicker.year = year
                // The widget reports January as 0, so this stores 1. That keeps the field in the
                // same 1-based form that date() and getLocalDate() use.
                this@DatePicker.month = monthOfYear + 1
                this@DatePicker.day = dayOfMonth
            }
        }
    }

    private fun dialogButtons() {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            margin(0, context.dp(R.dimen.margin_medium))
            clearButton()
            cancelButton()
            saveButton()
        }
    }

    private fun clearButton() = textView {
        size(WRAP, WRAP)
        alignLeft(pickerId)
        below(pickerId)
        margin(0, 0, context.dp(R.dimen.margin_huge), 0)
        text(context.getString(R.string.clear))
        visibility(clearVisibility)
        textColor(0xff000000.toInt())
        textSize(context.sp(R.dimen.subtitle_text_size))
        // init runs only when the view is first created, so the listener is attached once and not
        // on every re-render.
        init {
            Anvil.currentView<View>().setOnClickListener {
                clearCallback?.invoke()
                super@DatePicker.dismiss()
            }
        }
    }

    private fun cancelButton() = textView {
        id(cancelId)
        size(WRAP, WRAP)
        toLeftOf(saveId)
        below(pickerId)
        text(context.getString(R.string.cancel))
        margin(context.dp(R.dimen.margin_huge), 0, 0, 0)
        textColor(0xff000000.toInt())
        textSize(context.sp(R.dimen.subtitle_text_size))
        init {
            Anvil.currentView<View>().setOnClickListener {
                cancelCallback?.invoke()
                super@DatePicker.dismiss()
            }
        }
    }

    private fun saveButton() = textView {
        id(saveId)
        size(WRAP, WRAP)
        alignRight(pickerId)
        below(pickerId)
        margin(context.dp(R.dimen.margin_large), 0, 0, 0)
        text(context.getString(R.string.save))
        textColor(0xff000000.toInt())
        textSize(context.sp(R.dimen.subtitle_text_size))
        init {
            Anvil.currentView<View>().setOnClickListener {
                // Null fields are filled from today before the conversion, so save always delivers
                // a Date even if the user never touched the picker.
                saveCallback?.invoke(getLocalDate().toDate())
                super@DatePicker.dismiss()
            }
        }
    }

    // Each null part is replaced on its own. With only year set to 2020, the result is 2020 with
    // today's month and day.
    private fun getLocalDate(): LocalDate {
        val date = LocalDate.now()
        return LocalDate.of(year ?: date.year, month ?: date.monthValue, day ?: date.dayOfMonth)
    }

    fun saveCallback(callback: (Date) -> Unit) {
        saveCallback = callback
    }

    fun cancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    fun clearCallback(callback: () -> Unit) {
        clearCallback = callback
    }

    // The parameter is shadowed by its LocalDate form, and the fields take its 1-based month.
    fun date(date: Date) {
        val date = date.toLocalDate()
        year = date.year
        month = date.monthValue
        day = date.dayOfMonth
    }

    // Earlier days can't be picked, and a start date before it moves up to it.
    fun minDate(minDate: LocalDate?) {
        this.minDate = minDate
        // The check goes through getLocalDate(), so an unset start date counts as today. It is
        // moved up only when today is before minDate.
        if (minDate != null && getLocalDate().isBefore(minDate)) date(minDate.toDate())
    }

    // The value is read when the clear button renders, so it applies from the next build of the
    // content.
    fun clearVisibility(clearVisibility: Boolean) {
        this.clearVisibility = clearVisibility
    }

    // Left empty, so this dialog adds nothing to an action bar.
    override fun buildActionBar() {
    }
}
