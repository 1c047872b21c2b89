/*
 * Schedule layout for progresses. It draws a full-size PerformanceScheduleDrawer header with the
 * date range and the responsible's name. It fills the employee picker from the state's progress
 * schedule responsibles. Both read the global DpmsApplication.redukt state when called, not a
 * stored copy.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.drawer.PerformanceScheduleDrawer
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.Employee
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressScheduleLayout(context: Context) : ScheduleLayout(context) {

    override fun renderFeed() {
        val state = DpmsApplication.redukt.state

        DSL.v(PerformanceScheduleDrawer::class.java) {
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            val drawer = Anvil.currentView<View>() as PerformanceScheduleDrawer
            with(drawer) {
                dates(startDate, endDate)
                // If responsibleId is null, is not in state.employees, or that employee has no
                // title, the header shows the "all" string resource.
                val responsibleName = state.employees[responsibleId]?.title
                    ?: context.getString(R.string.all)
                responsible(responsibleName)
                // The expanded flag is flipped before the layout's own onClickDrawer callback
                // runs, so that callback sees the new value. The callback is skipped when it is
                // null.
                onClickDrawer {
                    isDrawerExpanded = !isDrawerExpanded
                    onClickDrawer?.invoke()
                }
                renderIfChanged()
            }
        }
    }

    override fun buildEmployees(): MutableList<Employee> {
        // sortedBy is stable, so employees with the same name keep their order from
        // progressScheduleResponsibles. The result is a fresh mutable list.
        return DpmsApplication.redukt.state.progressScheduleResponsibles().sortedBy {
            it.name
        }.toMutableList()
    }
}

fun progressScheduleLayout(func: ProgressScheduleLayout.() -> Unit) {
    DSL.v(ProgressScheduleLayout::class.java, highOrderComponent(func))
}
