/*
 * Header showing one scope's details: headings built from its request and EAV template, and a
 * numbered summary whose columns are chosen by the scope's formula service visibility flags.
 * scope() stores the scope through change(). hasChanged reacts only to changes in that scope's own
 * entry. onChanged stores the new state, re-reads the scope by id, stores it again and re-renders.
 * buildContent fills the headings and summaryContent only when both a request and a template can
 * be resolved. buildSummaryContent reads the global store state directly rather than the stored
 * field.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderDetails
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import trikita.anvil.DSL

class ScopeHeaderDetails(context: Context) : FlexibleHeaderDetails(context) {

    private var scope: Scope? = null
    /**
     * Starts from the global store's current state and is replaced on each onChanged; buildContent
     * and assignHeadings resolve their lookups against it.
     */
    private var state: AppState = DpmsApplication.redukt.state

    override fun onChanged(state: AppState) {
        this.state = state
        // If no scope is held yet, or the new state has no entry for its id, nothing is
        // re-rendered.
        scope?.let {
            state.scopes[it.id]
        }?.apply {
            scope(this)
            render()
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only the held scope's entry is compared, so changes to other scopes never trigger a
        // render.
        val newScope = newState.scopes[scope?.id]
        val oldScope = oldState.scopes[scope?.id]
        return newScope != oldScope
    }

    fun scope(scope: Scope) {
        this.scope = change(this.scope, scope)
    }

    override fun buildContent() {
        state.run {
            scope?.apply {
                // A request or template already attached to the scope takes precedence; otherwise
                // it is looked up by id in the stored state.
                val request: Request? = request ?: requests[requestId]
                val eavTemplate: EavTemplate? = eavTemplate ?: eavTemplates[eavTemplateId]

                // If either lookup fails, the headings and summaryContent keep whatever values
                // they had before.
                request?.let { request ->
                    eavTemplate?.let { eavTemplate ->
                        assignHeadings(request, this, eavTemplate)
                        summaryContent = buildSummaryContent(this)
                    }
                }
            }
        }
    }

    override fun rightTitleContent() {}

    private fun assignHeadings(request: Request, scope: Scope, template: EavTemplate) = state.run {
        headingOne = "${getString(R.string.item)} ${TextFormatter.getNumber(context, scope.number)}"
        headingTwo = request.heading()
        headingThreeIcon = disciplines[template.disciplineId].disciplineIcon()
        headingThree = template.title
    }

    fun buildSummaryContent(scope: Scope): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.state

        // A scope without a formula service yields an empty summary.
        return scope.getFormulaService(state)?.let { formulaService ->
            val contentList = mutableListOf<ColumnFormatted>()

            addCrewPairs(contentList, formulaService, scope)

            if (formulaService.quantityVisible) {
                val quantity = scope.quantity?.run {
                    DecimalHelper.format(state, this)
                }
                val formatted = ColumnFormatted("quantity", quantity)
                contentList.add(formatted)
            }

            if (formulaService.workingHoursVisible) {
                val workingHours = (scope.workingHours)?.run {
                    // A null result from toHoursAndMinutes leaves the column value null; otherwise
                    // " h" is appended. The same pattern is used for the hour columns below.
                    toHoursAndMinutes("000")?.run {
                        "$this h"
                    }
                }
                contentList.add(ColumnFormatted("working_hours", workingHours))
            }

            addTotalHours(contentList, formulaService, scope)

            if (formulaService.normHoursVisible) {
                val normHours = (scope.normHours)?.run {
                    toHoursAndMinutes("000")?.run {
                        "$this h"
                    }
                }
                contentList.add(ColumnFormatted("norm_hours", normHours))
            }

            if (formulaService.teamTargetHoursVisible) {
                val teamTargetHours = (scope.teamTargetHours)?.run {
                    toHoursAndMinutes("000")?.run {
                        "$this h"
                    }
                }
                contentList.add(ColumnFormatted("team_target_hours", teamTargetHours))
            }

            if (formulaService.budgetTargetHoursVisible) {
                val budgetTargetHours = scope.budgetTargetHours?.run {
                    toHoursAndMinutes("000")?.run {
                        "$this h"
                    }
                }
                contentList.add(ColumnFormatted("budget_target_hours", budgetTargetHours))
            }

            // Keys are 1-based positions in the order the columns were added. For example, with
            // the crew flags on and quantity visible: 1 crew_size, 2 crew_number, 3
            // num_of_workers, 4 quantity.
            contentList
                    .mapIndexed { index, formatted -> (index + 1) to formatted }
                    .toMap()

        } ?: emptyMap()
    }

    fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, scope: Scope) {
        // Both crew flags must be set, and then all three crew columns are added together, even
        // when their values are null.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            val formattedCrewSize = ColumnFormatted("crew_size",  scope.crewSize?.toString())
            contentList.add(formattedCrewSize)
            val formattedCrewNum = ColumnFormatted("crew_number", scope.crews?.toString())
            contentList.add(formattedCrewNum)
            // Worker count is crews × crewSize and is null if either is missing; for example, 3
            // crews of size 4 gives 12.
            val workersNum = scope.crews?.let {
                it * (scope.crewSize ?: return@let null)
            }
            val formattedWorkerNum = ColumnFormatted("num_of_workers", workersNum?.toString())
            contentList.add(formattedWorkerNum)
        }
    }

    private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, scope: Scope) {
        // Also requires workingHoursVisible, because the total is built from working hours.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
            val totalHours = run {
                val crews = scope.crews ?: return@run null

                val crewLength = scope.crewSize ?: return@run null

                // Despite its name, this holds the worker count: crewSize 4 × crews 3 = 12.
                val workingHours = crewLength * crews

                (scope.workingHours)?.let {
                    // That worker count times the scope's working hours gives the total, for
                    // example 12 × 8 = 96 before formatting. A missing value makes the column
                    // null.
                    it * workingHours
                }

            }?.toHoursAndMinutes("000")?.run {
                "$this h"
            }

            contentList.add(ColumnFormatted("total_hours", totalHours))
        }
    }
}

/**
 * Adds this header to the current Anvil view tree and applies func to configure it.
 */
fun scopeHeaderDetails(func: ScopeHeaderDetails.() -> Unit) {
    DSL.v(ScopeHeaderDetails::class.java, highOrderComponent(func))
}
