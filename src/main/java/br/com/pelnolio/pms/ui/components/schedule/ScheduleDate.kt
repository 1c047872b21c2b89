/*
 * Provides a tappable field that shows a formatted date and edits it through a DatePicker. Tapping
 * opens the picker on the stored date, or on today if none is stored. Saving stores the picked
 * date, calls onDateSelect with it and renders again. Callers set the field up with date,
 * hintText, onDateSelect and activity. Subclasses can change how the date is shown or picked by
 * overriding format and openDatePicker.
 */
package br.com.pelnolio.pms.ui.components.schedule

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.DatePicker
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import java.lang.ref.WeakReference

import org.threeten.bp.LocalDate

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

open class ScheduleDate(context: Context) : LinearLayoutComponent(context) {
    companion object {
        /**
         * The id lives in the companion object, so it is created once and every ScheduleDate's
         * text view shares it.
         */
        val textViewId = View.generateViewId()
    }

    private var activity: WeakReference<ReactiveActivity>? = null
    private var date: LocalDate? = null
    var onDateSelect: ((LocalDate) -> Unit)? = null
    private var hint: String? = null

    override fun view() {
        BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
        BaseDSL.padding(context.dp(R.dimen.padding_default))
        DSL.margin(0, context.dp(R.dimen.margin_small))
        renderField()
    }

    private fun renderField() {
        DSL.textView {
            DSL.id(textViewId)
            BaseDSL.size(MATCH_PARENT, context.dp(R.dimen.schedule_filter_field_height))
            BaseDSL.textSize(context.sp(R.dimen.body_text_size))
            DSL.backgroundResource(R.drawable.background_filter_field)
            // format receives null until a date has been picked or passed to date().
            BaseDSL.text(format(date))
            DSL.textColor(context.color(R.color.font_basic))
            DSL.gravity(Gravity.CENTER_VERTICAL)
            BaseDSL.padding(
                context.dp(R.dimen.padding_xxx_default),
                0
            )
            // A hint is applied only when hintText has set one. hintText does not render, so the
            // hint shows on the next render.
            hint?.run {
                DSL.hint(hint)
            }
            DSL.hintTextColor(context.color(R.color.text_dark_grey))
            Font.fontWeight(context, FontWeight.W400)

            Anvil.currentView<View>().setOnClickListener {
                // The listener reads date when the tap happens, not when the field is rendered.
                openDatePicker(date ?: LocalDate.now())
            }
        }
    }

    fun onDateSelect(onDateSelect: (LocalDate) -> Unit) {
        this.onDateSelect = onDateSelect
    }

    open fun format(date: LocalDate?): String {
        return TextFormatter.format(date)
    }

    open fun openDatePicker(date: LocalDate) {
        DatePicker(context).apply {
            date(date.toDate())
            saveCallback {
                val selectedDate = it.toLocalDate()
                // The date is stored before the callback runs and before render(), so both the
                // callback and the redrawn text see the new value.
                this@ScheduleDate.date = selectedDate
                this@ScheduleDate.onDateSelect?.invoke(selectedDate)
                render()
            }
            show()
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun hintText(hint: String) {
        this.hint = hint
    }

    fun date(date: LocalDate) {
        // Setting the same date again returns early without a render. This keeps repeated calls
        // with an unchanged date from redrawing the view.
        if (this.date == date) return
        this.date = date
        render()
    }
}
