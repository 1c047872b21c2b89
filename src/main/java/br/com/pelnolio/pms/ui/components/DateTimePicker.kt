/*
 * Shows a dialog, built with the Anvil DSL, for picking a date and a time. Two cards at the top
 * show the current choice and switch between a DatePicker and a TimePicker. The picked year,
 * month, day, hour and minute are kept in nullable fields; any field still null falls back to the
 * current clock each time it is read. Register callbacks and call date() before showing the
 * dialog. Save hands the combined value to the save callback as a java.util.Date in the system
 * time zone, and every action button then dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.DatePicker
import android.widget.TimePicker
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.TextFormatter
import java.util.Date
import org.joda.time.DateTime
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DateTimePicker(context: Context) : BaseDialog(context) {

    private var saveCallback: ((date: Date) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var clearCallback: (() -> Unit)? = null

    // Null means the field has not been picked yet. Month is 1-based (1 to 12), unlike the 0-based
    // months of DatePicker.
    var year: Int? = null
    var month: Int? = null
    var day: Int? = null
    var hour: Int? = null
    var minute: Int? = null

    // True shows the DatePicker and hides the TimePicker; false does the opposite. Only the two
    // header cards change it.
    private var datePickerVisible = true

    override fun buildActionBar() {}

    companion object {
        /**
         * These are generated once in the companion, so every instance shares them. The
         * RelativeLayout rules below (below, alignLeft, toLeftOf) resolve against these ids.
         */
        val pickersId = View.generateViewId()
        val saveId = View.generateViewId()
        val cancelId = View.generateViewId()
        val layoutId = View.generateViewId()
        val timePickerId = View.generateViewId()
    }

    override fun content() {
        id(layoutId)
        size(WRAP_CONTENT, WRAP_CONTENT)

        relativeLayout {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_medium))
            backgroundResource(R.drawable.background_dialog)
            // The selector row is anchored to the picker block's edges. The picker block sits
            // below the row, and the action buttons sit below the picker block.
            selectPickers()
            pickers()
            dialogButtons()
        }
    }

    private fun selectPickers() {
        relativeLayout {
            id(layoutId)
            size(WRAP_CONTENT, WRAP_CONTENT)

            // Aligning both edges to the pickers makes the card row exactly as wide as the visible
            // picker.
            alignLeft(pickersId)
            alignRight(pickersId)
            margin(0, context.dp(R.dimen.margin_large), 0, context.dp(R.dimen.margin_default))

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                dateButton()
                timeButton()
            }
        }
    }

    private fun dateButton() {
        CardViewContainer.create(Colors.BLUE_GRAY, 0) {
            size(MATCH_PARENT, WRAP_CONTENT)
            // The date card takes 0.35 of the row and the time card takes 0.65.
            weight(0.35f)
            textView {
                textParams()
                // The label is recomputed on every render, so it shows picked values or the
                // current time for unset fields.
                text(TextFormatter.format(getLocalDateTime()))
                // Anvil runs init only when the view is first created, so the click listener is
                // attached once, not on every render.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        datePickerVisible = true
                        // Re-rendering swaps which picker is visible and refreshes both card
                        // labels.
                        render()
                    }
                }
            }
        }
    }

    private fun timeButton() {
        CardViewContainer.create(Colors.BLUE_GRAY, 0) {
            size(MATCH_PARENT, WRAP_CONTENT)
            weight(0.65f)
            textView {
                textParams()
                text(TextFormatter.formatTime(getLocalDateTime()))
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        datePickerVisible = false
                        render()
                    }
                }
            }
        }
    }

    private fun textParams() {
        size(MATCH_PARENT, WRAP_CONTENT)
        gravity(Gravity.CENTER)
        margin(context.dp(R.dimen.margin_medium))
        textColor(context.color(R.color.white))
        typeface(null, Typeface.BOLD)
        textSize(context.sp(R.dimen.title_text_size))
    }

    private fun pickers() {
        relativeLayout {
            id(pickersId)
            below(layoutId)
            margin(context.dp(R.dimen.legacy_time_picker_margin),
                    context.dp(R.dimen.margin_default),
                    context.dp(R.dimen.legacy_time_picker_margin),
                    context.dp(R.dimen.margin_large))
            datePicker()
            timePicker()
        }
    }

    private fun datePicker() {
        datePicker {
            visibility(datePickerVisible)
            // Joda DateTime is used here only as the fallback for unset fields.
            val time = DateTime()
            // DatePicker months are zero-based
            Anvil.currentView<DatePicker>().init(
                    year ?: time.year,
                    (month ?: time.monthOfYear) - 1,
                    day ?: time.dayOfMonth) { view, year, monthOfYear, dayOfMonth ->
                this.year = year
                // This converts back to 1-based storage. Picking March gives monthOfYear 2, which
                // is stored as 3.
                this.month = monthOfYear + 1
                this.day = dayOfMonth
                // Rendering refreshes the date card label with the new selection.
                render()
            }
        }
    }

    private fun timePicker() {
        timePicker {
            tag(timePickerId)
            visibility(!datePickerVisible)
            val picker = Anvil.currentView<TimePicker>()
            // 12- or 24-hour display follows TextFormatter.is24HoursFormat().
            picker.setIs24HourView(TextFormatter.is24HoursFormat())
            val date = LocalTime.now()
            // The picker is reset on each render to the stored values, or to the current time for
            // unset fields.
            picker.currentHour = hour ?: date.hour
            picker.currentMinute = minute ?: date.minute
            picker.setOnTimeChangedListener { view, hourOfDay, minute ->
                hour = hourOfDay
                this.minute = minute
                render()
            }
        }
    }

    private fun dialogButtons() {
        clearButton()
        // The cancel button refers to saveId before save is declared. RelativeLayout resolves
        // rules by id, so declaration order does not matter here.
        cancelButton()
        saveButton()
    }

    private fun clearButton() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            alignLeft(pickersId)
            below(pickersId)
            margin(context.dp(R.dimen.margin_large), 0, 0, context.dp(R.dimen.margin_large))
            text(context.getString(R.string.clear))
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // Clear passes no value and leaves the stored fields as they are. Interpreting
                    // the clear is up to the callback.
                    clearCallback?.invoke()
                    // super.dismiss() calls BaseDialog's dismiss directly.
                    super.dismiss()
                }
            }
        }
    }

    private fun cancelButton() {
        textView {
            id(cancelId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            toLeftOf(saveId)
            below(pickersId)
            text(context.getString(R.string.cancel))
            margin(0, 0, context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_large))
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    cancelCallback?.invoke()
                    super.dismiss()
                }
            }
        }
    }

    private fun saveButton() {
        textView {
            id(saveId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            alignRight(pickersId)
            below(pickersId)
            margin(0, 0, context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_large))
            text(context.getString(R.string.save))
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // Fields that were never picked are filled from the clock at the moment Save
                    // is tapped.
                    saveCallback?.invoke(getLocalDateTime())
                    super.dismiss()
                }
            }
        }
    }

    // Each register function keeps only one callback, so a later call replaces the earlier one.
    fun saveCallback(callback: (date: Date) -> Unit) {
        this.saveCallback = callback
    }

    fun cancelCallback(callback: () -> Unit) {
        this.cancelCallback = callback
    }

    fun clearCallback(callback: () -> Unit) {
        this.clearCallback = callback
    }

    // date() only copies the fields and does not render, so the values appear the next time the
    // dialog renders. month comes from monthValue and is therefore 1-based.
    fun date(dateTime: LocalDateTime) {
        year = dateTime.year
        month = dateTime.monthValue
        day = dateTime.dayOfMonth
        hour = dateTime.hour
        minute = dateTime.minute
    }

    // The result is built field by field, with each null field falling back to now. For example,
    // with only hour 14 and minute 30 set, it gives today at 14:30 in the system default zone,
    // converted to a Date through threetenbp's DateTimeUtils.
    private fun getLocalDateTime():Date {
        val date: LocalDateTime = LocalDateTime.now()
        return DateTimeUtils.toDate(LocalDateTime.of(
                year ?: date.year,
                month ?: date.monthValue,
                day ?: date.dayOfMonth,
                hour ?: date.hour,
                minute ?: date.minute)
                .atZone(ZoneId.systemDefault())
                .toInstant())
    }

}
