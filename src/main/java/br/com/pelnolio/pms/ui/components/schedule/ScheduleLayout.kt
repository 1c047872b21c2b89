/*
 * Builds an abstract schedule screen with Anvil: a tab strip on top, and beneath it a container
 * holding date and employee filters followed by a feed that subclasses draw. Callers register
 * callbacks for tab clicks, filter changes and drawer clicks. These are stored in fields and
 * invoked from the rendered views. The drawer flag hides both the tabs and the filters.
 */
package br.com.pelnolio.pms.ui.components.schedule

import android.content.Context
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.feed.FeedLayoutComponent
import br.com.pelnolio.pms.ui.components.views.tabs.filterTabComponent
import br.com.pelnolio.pms.ui.containers.basicContainer

import com.pelnolio.pms.sync.models.Employee

import org.threeten.bp.LocalDate

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class ScheduleLayout(context: Context) : FeedLayoutComponent(context) {

    companion object {
        /**
         * Generated once in the companion, so every instance shares this id; the container is
         * positioned below it.
         */
        val tabViewId: Int = RelativeLayout.generateViewId()
    }

    var startDate: LocalDate = LocalDate.now()
    // Defaults to today through one week later until the filters report a range.
    var endDate: LocalDate = LocalDate.now().plusWeeks(1L)
    var responsibleId: Int? = null
    var onTabClicked: (() -> Unit)? = null
    var isDrawerExpanded = false
    var filterCallback: ((LocalDate, LocalDate, Int?) -> Unit)? = null
    var onClickDrawer: (() -> Unit)? = null

    // Key 2 is the tab marked selected; both lambdas do nothing, so tab clicks reach callers only
    // through onTabClicked.
    internal val tabsContent: Map<Int, Pair<String, () -> Unit>> = mapOf(
            1 to Pair(context.getString(R.string.backlog), { }),
            2 to Pair(context.getString(R.string.schedule), { })
    )

    override fun renderContainer() {
        renderTabView()
        basicContainer {
            // Relies on renderTabView having run first in this pass so the anchor id exists.
            below(tabViewId)

            body {
                renderFilters()
                renderFeed()
            }
        }
    }

    fun onTabClicked(callback: () -> Unit) {
        onTabClicked = callback
    }

    fun filterCallback(callback: (LocalDate, LocalDate, Int?) -> Unit) {
        filterCallback = callback
    }

    fun onClickDrawer(callback: () -> Unit) {
        onClickDrawer = callback
        // Unlike the other setters, this also sets the inherited hasChanged flag.
        hasChanged = true
    }

    internal fun getEmployees(): MutableList<Employee> {
        return mutableListOf<Employee>().apply {
            // Always first, ahead of the subclass's employees, with id -2.
            add(Employee(-2, context.getString(R.string.all), ""))
            addAll(buildEmployees())
        }
    }

    open fun buildEmployees(): List<Employee> {
        // Empty by default, leaving only the leading "all" entry.
        return mutableListOf()
    }

    private fun renderTabView() {
        filterTabComponent {
            id(tabViewId)
            size(MATCH, WRAP)
            content(tabsContent)
            visibility(!isDrawerExpanded)
            selected(2)

            selectedCallback {
                onTabClicked?.invoke()
            }
        }
    }

    internal fun renderFilters() {
        scheduleFilterColumns {
            employees(getEmployees())
            visibility(!isDrawerExpanded)
            this@ScheduleLayout.activity?.get()?.apply { activity(this) }

            onSetFilter { startDate, endDate, responsible ->
                this@ScheduleLayout.startDate = startDate
                this@ScheduleLayout.endDate = endDate
                this@ScheduleLayout.responsibleId = responsible

                filterCallback?.invoke(startDate, endDate, responsible)
            }
            renderIfChanged()
        }
    }

    abstract fun renderFeed()
}
