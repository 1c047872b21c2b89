/*
 * Adapts the shared schedule layout to scopes. It offers the scope schedule responsibles as the
 * employee choices and draws a drawer header with the date range and the chosen responsible,
 * reading both from the global store state each time.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.drawer.scopeScheduleDrawer
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout
import com.pelnolio.pms.sync.models.Employee
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size

class ScopeScheduleLayout(context: Context) : ScheduleLayout(context) {

    override fun buildEmployees(): List<Employee> {
        val state = DpmsApplication.redukt.state
        // The list is sorted by name and copied into a new mutable list.
        return state.scopeScheduleResponsibles().sortedBy { it.name }.toMutableList()
    }

    override fun renderFeed() {
        val state = DpmsApplication.redukt.state

        scopeScheduleDrawer {
            size(MATCH, MATCH)

            dates(startDate, endDate)

            val employee = state.employees[responsibleId]
            // If responsibleId matches no employee, the header shows the localized "all" label
            // instead.
            val name = employee?.title ?: context.getString(R.string.all)
            responsible(name)

            onClickDrawer {
                // The layout's own expanded flag is flipped before the optional listener runs, so
                // the listener sees the new value.
                this@ScopeScheduleLayout.isDrawerExpanded = !this@ScopeScheduleLayout.isDrawerExpanded
                this@ScopeScheduleLayout.onClickDrawer?.invoke()
            }

            renderIfChanged()
        }
    }
}
