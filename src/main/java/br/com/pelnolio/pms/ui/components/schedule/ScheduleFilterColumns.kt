/*
 * Renders a schedule filter panel with Anvil: a start and end date pair placed around a centered
 * divider, an employee drop field, and a bottom shadow line. The dates, the employee list and the
 * selected responsible id live in this component's fields. Each date pick or employee selection
 * updates a field and calls sendResult. sendResult checks the range and either shows a toast or
 * passes all three values to the callback set through onSetFilter; results sent while no callback
 * is set are dropped.
 */
package br.com.pelnolio.pms.ui.components.schedule

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.DropEmployeeField
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.toast.StandardToast
import com.pelnolio.pms.sync.models.Employee
import java.lang.ref.WeakReference
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScheduleFilterColumns(context: Context) : LinearLayoutComponent(context) {

    companion object : ComponentsDSL() {
        /**
         * The ids live in the companion, so every instance shares them; they only need to be
         * unique within one layout, because the date columns refer to the divider through them.
         */
        val dividerId = LinearLayout.generateViewId()
        val startDateColumnId = LinearLayout.generateViewId()
        val endDateColumnId = LinearLayout.generateViewId()
    }

    private var onSetFilter: ((startDate: LocalDate, endDate: LocalDate, responsible_id: Int?) -> Unit)? = null
    private var activity: WeakReference<ReactiveActivity>? = null

    /**
     * The default range runs from today to the same weekday one week later.
     */
    var startDate: LocalDate = LocalDate.now()
    var endDate: LocalDate = LocalDate.now().plusWeeks(1)
    private var employees: List<Employee>? = null
    private var responsibleId: Int? = null

    /**
     * The children render in order from top to bottom, because the root is vertical.
     */
    override fun view() = with(context) {
        BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(color(R.color.background_secondary))

        BaseDSL.padding(0, dp(R.dimen.margin_xx_medium), 0, 0)
        renderDateRangeColumn()
        renderEmployeesColumn()
        renderShadowLine()
    }


    private fun renderDateRangeColumn() = with(context) {
        DSL.relativeLayout {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            DSL.imageView {
                DSL.id(dividerId)
                BaseDSL.size(dp(R.dimen.padding_xx_default), dp(R.dimen.border_one_half_dip))
                BaseDSL.margin(dp(R.dimen.margin_small), 0)
                // The divider sits at the center, and the start column is placed to its left and
                // the end column to its right.
                BaseDSL.centerInParent()
                DSL.backgroundColor(color(R.color.icon_drag))
            }

            DSL.v(ScheduleDate::class.java) {
                with(Anvil.currentView<ScheduleDate>()) {
                    DSL.id(startDateColumnId)
                    BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    BaseDSL.toLeftOf(dividerId)

                    date(startDate)
                    // The activity is held weakly, so once it has been collected nothing is passed
                    // and the date view keeps whatever it had before.
                    activity?.get()?.let { activity(it) }

                    hintText(context.getString(R.string.start_date))
                    onDateSelect {
                        startDate = it
                        sendResult()
                    }
                }
            }

            DSL.v(ScheduleDate::class.java) {
                with(Anvil.currentView<ScheduleDate>()) {
                    DSL.id(endDateColumnId)
                    BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    BaseDSL.toRightOf(dividerId)

                    date(endDate)

                    activity?.get()?.let { activity(it) }

                    hintText(context.getString(R.string.end_date))
                    onDateSelect {
                        endDate = it
                        sendResult()
                    }
                }
            }
        }
    }


    private fun renderEmployeesColumn() = with(context) {
        // Anvil runs init once, when the view is first mounted, so the initial filter is sent a
        // single time rather than on every render.
        BaseDSL.init({
            responsibleId = -2
            sendResult()
        })

        DSL.v(DropEmployeeField::class.java, {
            with(Anvil.currentView<DropEmployeeField>()) {
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(R.dimen.schedule_filter_field_height))
                shouldSelectAllOnFocus(true)
                editable(true)
                hintText(context.getString(R.string.select_responsible))

                employees?.let { items(it.toMutableList()) }
                content(context.getString(R.string.all))

                // The index is applied to the current employees list; if that list is null, the
                // selection changes nothing.
                onIndexSelected { index, item -> employees?.let {
                    responsibleId = it[index].id
                    sendResult()
                } }
                renderIfChanged()
            }
        })
    }

    private fun renderShadowLine() = with(context) {
        DSL.view {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, dp(R.dimen.border_schedule_shadow))
            DSL.backgroundResource(R.drawable.shadow_bottom)
            BaseDSL.margin(0, dp(R.dimen.margin_xx_medium), 0, 0)
        }
    }

    fun onSetFilter(onSetFilter: (startDate: LocalDate, endDate: LocalDate, responsible_id: Int?) -> Unit) {
        this.onSetFilter = onSetFilter
    }

    fun employees(employees: List<Employee>) {
        // The == check compares the lists by equals, so a new list with the same employees does
        // not mark the view as changed.
        if (this.employees == employees) {
            return
        } else {
            this.employees = employees
            setHasChanged(true)
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    private fun sendResult() {
        // When the range is invalid, the callback is skipped and the stored fields keep the
        // rejected date until a valid pick arrives.
        if (!validateDate()) {
            StandardToast.show(context, context.getString(R.string.select_valid_period), 0, 1)
        } else {
            onSetFilter?.invoke(startDate, endDate, responsibleId)
        }
    }

    /**
     * A range is valid when it is empty or runs forward, such as start 5 and end 5 or start 5 and
     * end 9, but not start 10 and end 9.
     */
    private fun validateDate() = (startDate.isBefore(endDate) || startDate == endDate)

}
