/*
 * Renders a scope's review header. buildContent looks up the scope's EAV template in the store
 * state and, only when the template exists, sets three headings and a summary map. The summary
 * asks the scope's formula service which columns are visible, adds them in a fixed order and keys
 * them from 1. buildContent does nothing until scope() has stored a scope.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderReview
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Scope

class ScopeHeaderReview(context: Context) : FlexibleHeaderReview(context) {
    private var scope: Scope? = null
    private val state get() = DpmsApplication.redukt.state

    override fun buildContent() {
        scope?.let {
            val eavTemplate = state.eavTemplates[it.eavTemplateId]
            // When the template is missing, the headings and summary keep their previous values
            // and are not cleared.
            if (eavTemplate != null) {
                assignHeadings(eavTemplate, it)
                summaryContent = buildSummaryContent(it)
            }
        }
    }

    private fun assignHeadings(eavTemplate: EavTemplate, scope: Scope) {
        headingOne = eavTemplate.title
        // Becomes null when the scope's request is not in the store.
        headingTwo = state.requests[scope.requestId]?.heading()
        // Joins the localized item label and the formatted scope number with a space.
        headingThree = getString(R.string.item) + " " + TextFormatter.getNumber(context, scope.number)
    }

    /**
     * Returns an empty map when the scope has no formula service. Otherwise each visible column is
     * numbered in the order it was added. For example, if only quantity and norm hours are
     * visible, the result is {1: quantity, 2: norm_hours}.
     */
    fun buildSummaryContent(scope: Scope): Map<Int, ColumnFormatted> {
        // Reads the store state at call time. The class property also reads it on each access.
        val state = DpmsApplication.redukt.state
        val formulaService = scope.getFormulaService(state)
        formulaService?.let { service ->
            val contentList = mutableListOf<ColumnFormatted>()
            addCrewPairs(contentList, service, scope)
            if (service.quantityVisible) {
                // The column is added even when quantity is null; its value is then null instead
                // of a formatted decimal.
                contentList.add(ColumnFormatted("quantity", scope.quantity?.let { DecimalHelper.format(state, it) }))
            }
            if (service.workingHoursVisible) {
                contentList.add(
                    ColumnFormatted("working_hours", scope.workingHours?.toHoursAndMinutes("000")?.let { "$it h" })
                )
            }
            // Total hours always sits after working hours and before norm hours, so it keeps that
            // slot in the numbering.
            addTotalHours(contentList, service, scope)
            if (service.normHoursVisible) {
                contentList.add(ColumnFormatted("norm_hours",(scope.normHours)?.toHoursAndMinutes("000")?.let { "$it h" }))
            }
            if (service.teamTargetHoursVisible) {
                contentList.add(ColumnFormatted("team_target_hours",(scope.teamTargetHours)?.toHoursAndMinutes("000")?.let { "$it h" }))
            }
            if (service.budgetTargetHoursVisible) {
                contentList.add(ColumnFormatted("budget_target_hours",(scope.budgetTargetHours)?.toHoursAndMinutes("000")?.let { "$it h" }))
            }
            // The index is shifted by one so that the first column gets key 1, not 0.
            return contentList.mapIndexed { index, pair ->
                index + 1 to pair
            }.toMap()
        } ?: return emptyMap()
    }

    fun addCrewPairs(
        contentList: MutableList<ColumnFormatted>,
        formulaService: FormulaService,
        scope: Scope
    ) {
        // Both crew flags must be on. The three crew columns are then added together, each null
        // when its inputs are missing.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList.add(ColumnFormatted("crew_size", scope.crewSize?.toString()))
            contentList.add(ColumnFormatted("crew_number", scope.crews?.toString()))
            contentList.add(
                ColumnFormatted(
                    "num_of_workers",
                    scope.crews?.let { scope.crewSize?.times(it) }?.toString()
                )
            )
        }
    }

    private fun addTotalHours(
        contentList: MutableList<ColumnFormatted>,
        formulaService: FormulaService,
        scope: Scope
    ) {
        // Needs all three flags because the total multiplies crews, crew size and working hours.
        // For example, 2 crews of 5 at 8 working hours gives 80 before formatting. Any null factor
        // makes the column value null.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
            contentList.add(
                ColumnFormatted(
                    "total_hours",
                    scope.crews
                        ?.let {scope.crewSize?.times(it) }
                        ?.let {scope.workingHours?.times(it) }
                        ?.toHoursAndMinutes("000")?.let { "$it h" }
                )
            )
        }
    }

    fun scope(scope: Scope) {
        this.scope = change(this.scope, scope)
    }
}
