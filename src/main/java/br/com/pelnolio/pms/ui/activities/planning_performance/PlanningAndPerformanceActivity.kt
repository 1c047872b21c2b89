/*
 * Builds the planning screen with Anvil: a sync progress bar, date filter tabs, an employee
 * dropdown and the feed, all placed above the main navigation bar. Each tab maps to a callback
 * that sends a fetch action through ActionCreator with a date or period plus the current
 * employeeId. Choosing an employee re-runs the selected tab's callback. employeeId and selectedTab
 * are the shared state, and tabsContent must be built before the filter tab and dropdown read it.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPeriodPayload
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.DropEmployeeComponent
import br.com.pelnolio.pms.ui.components.SyncProgressComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import br.com.pelnolio.pms.ui.components.planning_performance.PlanningAndPerformanceFeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.v
import br.com.pelnolio.pms.ui.components.views.tabs.FilterTabComponent
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.payloads.Period
import java.util.Date
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PlanningAndPerformanceActivity : FeedActivity() {

    companion object {
        /**
         * Key of the "today" entry in the tab map, and the tab selected by default.
         */
        const val TODAY_FILTER = 4
    }

    override fun title(): String = getString(R.string.planning)

    override fun search() {
        startActivity(Intent(this@PlanningAndPerformanceActivity, SearchPlanningActivity::class.java))
    }

    override fun onResume() {
        super.onResume()

        // Each time the screen resumes, it asks for a sync status update and a progress services
        // sync.
        ActionCreator.instance.requestSyncStatusUpdate()
        ActionCreator.instance.syncProgressServices()
    }

    override fun iconActive(): Int = MainNavigationBarLayout.workflowButtonId

    override fun mainContent() {
        // Builds the tab map first because the filter tab and the employee dropdown below read it.
        // While it is null, the tabs get no content and choosing an employee runs no fetch.
        tabsContent(this)

        linearLayout {
            size(FILL, FILL)
            orientation(VERTICAL)
            backgroundColor(color(R.color.background_primary))

            above(MainNavigationBar.mainNavigationBarId)

            v<SyncProgressComponent> { size(FILL, WRAP) }

            v<FilterTabComponent> {
                size(FILL, WRAP)
                tabsContent?.let { this.content(it) }
                // In Anvil, init runs only when the view is created, so the starting selection and
                // the callback are not reset on each render.
                init {
                    this.selected(selectedTab)
                    this.selectedCallback { selectedTab = it }
                }
            }

            renderEmployees()

            v<PlanningAndPerformanceFeedComponent> {
                size(FILL, FILL)
            }
        }
    }

    private var tabsContent: Map<Int, Pair<String, () -> Unit>>? = null
    private var employees: MutableList<Employee>? = null

    var employeeId: Int? = null
    var selectedTab: Int = TODAY_FILTER

    // The "all" tab calls this with no argument, so its payload carries a null date together with
    // the current employeeId.
    private fun updateFilter(date: Date? = null) {
        val payload = ProgressServiceFetchPayload(date, employeeId)

        ActionCreator.instance.progressServiceFetchContent(payload)
    }

    private fun updateFilter(period: Period) {
        val payload = ProgressServiceFetchPeriodPayload(period, employeeId)

        ActionCreator.instance.progressServiceFetchPeriodContent(payload)
    }

    fun renderEmployees() {
        // Runs on each render and rebuilds the list: the "all" entry with id -2 comes first, then
        // the responsibles sorted by name. The !! throws if the store has no state yet.
        val state =  DpmsApplication.redukt.state!!
        employees = mutableListOf<Employee>()
        employees?.add(Employee(id = -2, name = getString(R.string.all)))
        employees?.addAll(state.progressScheduleResponsibles().sortedBy { it.name })

        // Looks up the current employee by employeeId. If employeeId is null or not found, it
        // falls back to the "all" entry, and employeeFilter(-2) then keeps employeeId null.
        var employee: Employee? = state.employees.get(employeeId) ?: employees?.find { it.id == -2 }

        if(employee != null) {
            employeeFilter(employee.id!!)
        }

        v<DropEmployeeComponent> {
            size(FILL, WRAP)
            shouldSelectAllOnFocus(true)
            focusableInTouchMode(true)
            sortable(false)
            editable(true)
            employees?.let { items(it) }
            employee?.let { content(it.title.orEmpty()) }

            // The index points into employees, where index 0 is "all". For example, picking index
            // 0 while Today is selected sets employeeId to null and then runs
            // updateFilter(DateHelper.today()).
            onIndexSelected { index ->
                employees?.let {
                    employeeFilter(it[index].id!!)

                    tabsContent?.get(selectedTab)?.second?.invoke()
                }
            }
        }
    }

    // -2 is the id of the "all" entry, which clears the employee filter
    fun employeeFilter(employeeId: Int) {
        when(employeeId) {
            -2 -> this.employeeId = null
            else -> { this.employeeId = employeeId }
        }
    }

    // Builds the Period from the first and second elements of the pair in DateHelper.daysOfWeek.
    fun week(): Period {
        val daysOfWeek = DateHelper.daysOfWeek
        return Period(daysOfWeek.first, daysOfWeek.second)
    }

    private fun tabsContent(context: Context) {
        // Keys 1 to 5 are all, week, yesterday, today and tomorrow. Each key holds a label and an
        // action; the week tab uses the period fetch, and the others use the date fetch.
        tabsContent = mapOf(
            1 to Pair(context.getString(R.string.all), {
                updateFilter()
            }),
            2 to Pair (context.getString(R.string.week), {
                updateFilter(week())
            }),
            3 to Pair(context.getString(R.string.yesterday), {
                updateFilter(DateHelper.yesterday())
            }),
            TODAY_FILTER to Pair(context.getString(R.string.today), {
                updateFilter(DateHelper.today())
            }),
            5 to Pair(context.getString(R.string.tomorrow), {
                updateFilter(DateHelper.tomorrow())
            })
        )
    }
}
