/*
 * Shows a modal date picker and hands the chosen day back as a java.util.Date. The companion build
 * overloads take a Joda DateTime, a ThreeTen LocalDate or a Date. Each turns it into day,
 * zero-based month and year arguments, plus an optional minimum in epoch millis. Each also
 * attaches OK and cancel callbacks that dismiss the dialog, then shows the fragment. onCreateView
 * reads those arguments into the DatePicker, applies any limits, and on OK converts the picker's
 * fields into a Date at the start of that day.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import org.joda.time.DateTime
import org.threeten.bp.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * The callbacks live only on the instance, not in the arguments, so a fragment created other than
 * through build has none and its buttons fall back to plain dismiss().
 */
@Suppress("unused")
class DatePickerDialogFragment: BaseDialogFragment()
{
    /**
     * Receives the picked date; build wraps the caller's callback so the dialog is dismissed right
     * after it runs.
     */
    var onDateDialogOk : ((date: Date) -> Unit)? = null
    var onDateDialogCancel : (() -> Unit)? = null

    companion object
    {
        const val DAY = "day"
        const val MONTH = "month"
        const val YEAR = "year"
        const val MAX_INITIAL_DATE = "max_init_date"
        const val MIN_FINAL_DATE = "min_final_date"

        // Splits the instant into fields with a calendar in the default time zone; a null
        // initialDate means now.
        fun build(activity: AppCompatActivity, initialDate: DateTime?, minDate: Date?, callback: ((date: Date) -> Unit))
        {
            val fm = activity.supportFragmentManager
            val fragment = DatePickerDialogFragment()

            val calendar = GregorianCalendar()
            if (initialDate != null)
                calendar.timeInMillis = initialDate.millis
            else
                calendar.timeInMillis = DateTime().millis

            val args = Bundle()
            args.putInt(DAY, calendar.get(Calendar.DAY_OF_MONTH))
            // Calendar.MONTH is already zero-based, as DatePicker expects, so it is stored
            // unchanged.
            args.putInt(MONTH, calendar.get(Calendar.MONTH))
            args.putInt(YEAR, calendar.get(Calendar.YEAR))
            if (minDate != null)
                args.putLong(MIN_FINAL_DATE, minDate.time)

            fragment.arguments = args
            fragment.onDateDialogOk =
                {
                    callback(it)
                    fragment.dismiss()
                }
            fragment.onDateDialogCancel = { fragment.dismiss() }

            fragment.show(fm, "date_picker_dialog_fragment")
        }

        // A null initialDate falls back to today; unlike the DateTime overload this one returns
        // the shown fragment.
        fun build(activity: AppCompatActivity, initialDate: LocalDate?, minDate: LocalDate?, callback: ((date: Date) -> Unit)): DatePickerDialogFragment
        {
            val fm = activity.supportFragmentManager
            val fragment = DatePickerDialogFragment()

            val initDate = initialDate ?: LocalDate.now()

            val args = Bundle()
            args.putInt(DAY, initDate.dayOfMonth)
            // LocalDate months run 1 to 12 while DatePicker uses 0 to 11, so a March date with
            // monthValue 3 is stored as 2.
            args.putInt(MONTH, initDate.monthValue - 1)
            args.putInt(YEAR, initDate.year)
            if (minDate != null)
                args.putLong(MIN_FINAL_DATE, minDate.toDate().time)

            fragment.arguments = args
            fragment.onDateDialogOk =
                {
                    callback(it)
                    fragment.dismiss()
                }

            fragment.onDateDialogCancel = { fragment.dismiss() }


            fragment.show(fm, "date_picker_dialog_fragment")
            return fragment
        }

        // A null initialDate stays null through the safe call and becomes today in the LocalDate
        // overload; no minimum is set.
        fun build(activity: ReactiveActivity, initialDate: Date?, okCallback: ((date: Date) -> Unit))
        {
            build(activity, initialDate?.toLocalDate(), null, okCallback)
        }

        fun build(activity: ReactiveActivity, initialDate: LocalDate, okCallback: ((date: Date) -> Unit))
        {
            build(activity, initialDate, null, okCallback)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_dialog_date_picker, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        isCancelable = false

        val datePicker = view?.findViewById<View>(R.id.date_picker) as DatePicker

        // Init Values
        val initDay = arguments?.getInt(DAY)
        val initMonth = arguments?.getInt(MONTH)
        val initYear = arguments?.getInt(YEAR)
        // getInt yields 0 for a missing key, so this check only fails when arguments itself is
        // null.
        if (initDay != null && initMonth != null && initYear != null)
        {
            datePicker.updateDate(initYear, initMonth, initDay)
        }

        // Max Date
        val maxInitDate: Long = arguments?.getLong(MAX_INITIAL_DATE) ?: 0L
        // Zero means no limit, since getLong also returns 0 for an absent key.
        if (maxInitDate != 0L)
            datePicker.maxDate = maxInitDate

        // Min Date
        val minFinalDate: Long = arguments?.getLong(MIN_FINAL_DATE) ?: 0L
        if (minFinalDate != 0L)
            datePicker.minDate = minFinalDate

        (view.findViewById<View>(R.id.button_cancel) as Button).setOnClickListener { onDateDialogCancel?.invoke() ?: dismiss() }
        (view.findViewById<View>(R.id.button_ok) as Button).setOnClickListener {

            // This constructor leaves the time of day at zero in the default time zone, so the
            // Date is local midnight of the picked day.
            val calendar = GregorianCalendar(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // invoke returns Unit when the callback exists, so dismiss() runs here only when it is
            // null; the build wrapper dismisses in the other case.
            onDateDialogOk?.invoke(calendar.time) ?: dismiss()
        }

        return view
    }
}
