/*
 * Fills a review header from the progress stored through progress(). When buildContent runs, it
 * finds that progress's EAV template in the application state. If the template is found, it sets
 * three headings and a summary map. The summary is a list of labelled columns, some of them gated
 * by FormulaService visibility flags. The list is keyed by position from 1, and two helpers append
 * the crew and total-hours columns in their fixed places.
 */
package br.com.pelnolio.pms.ui.components.progresses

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
import com.pelnolio.pms.sync.models.Progress

class ProgressHeaderReview(context: Context) : FlexibleHeaderReview(context) {

    /**
     * Read from the application store when the view is constructed; every lookup in this class
     * goes through this field.
     */
    private val state = DpmsApplication.redukt.state

    /**
     * Stays null until progress() is called, and buildContent does nothing while it is null.
     */
    private var progress: Progress? = null

    /**
     * Headings and summary change only when a progress is set and its eavTemplateId resolves to a
     * template; otherwise the earlier values are left as they were.
     */
    override fun buildContent() {
        progress?.let { progress ->
            state.eavTemplates[progress.eavTemplateId]?.let { template ->
                assignHeadings(template, progress)
                summaryContent = buildSummaryContent(progress)
            }
        }
    }

    private fun assignHeadings(template: EavTemplate, progress: Progress) {
        headingOne = template.title
        // Becomes null when the progress's requestId has no entry in the state.
        headingTwo = state.requests[progress.requestId]?.heading()
        headingThree = "${getString(R.string.item)} ${
            TextFormatter.getNumber(context, progress.number)
        }"
    }

    /**
     * Columns are appended in a fixed order and then keyed by position, so hidden columns shift
     * later keys down. For example, with crew columns hidden and quantity visible, quantity gets
     * key 1.
     */
    fun buildSummaryContent(
        progress: Progress
    ): Map<Int, ColumnFormatted> {

        // With no formula service there are no columns at all, not even the ones that are always
        // shown.
        val formulaService = progress.getFormulaService(state) ?: return emptyMap()

        val contentList = ArrayList<ColumnFormatted>()

        addCrewPairs(contentList, formulaService, progress)

        // The column is still added when quantity is null, with a null value.
        if (formulaService.quantityVisible) contentList.add(
            ColumnFormatted(
                "quantity",
                progress.quantity?.let { DecimalHelper.format(state, it) })
        )
        // A null workingHours gives a null value and no " h" suffix.
        if (formulaService.workingHoursVisible) contentList.add(
            ColumnFormatted(
                "working_hours",
                progress.workingHours?.toHoursAndMinutes("000")?.let { "$it h" }
            )
        )

        // Total hours sits between working hours and the productivity factor.
        addTotalHours(contentList, formulaService, progress)

        // This column and the last three below are added whatever the visibility flags say.
        contentList.add(
            ColumnFormatted(
                "productivity_factor_abbreviation",
                DecimalHelper.format(state, progress.productivityFactor(state))
            )
        )

        if (formulaService.normHoursVisible) contentList.add(
            ColumnFormatted(
                "norm_hours",
                progress.normHours(state).toHoursAndMinutes("000") + " h"
            )
        )

        if (formulaService.teamTargetHoursVisible) contentList.add(
            ColumnFormatted(
                "team_target_hours",
                progress.teamTargetHours(state).toHoursAndMinutes("000") + " h"
            )
        )

        if (formulaService.budgetTargetHoursVisible) contentList.add(
            ColumnFormatted(
                "budget_target_hours",
                progress.budgetTargetHours(state).toHoursAndMinutes("000") + " h"
            )
        )

        contentList.add(
            ColumnFormatted(
                "actual_quantity",
                DecimalHelper.format(state, progress.actualQuantity(state))
            )
        )
        contentList.add(
            ColumnFormatted(
                "actual_hours_with_icon",
                DecimalHelper.format(state, progress.actualHours(state))
            )
        )
        // The value is multiplied by 100 before formatting, so 0.25 is formatted as 25.
        contentList.add(
            ColumnFormatted(
                "progress",
                TextFormatter.formatPercent(progress.actualProgress(state) * 100)
            )
        )

        return contentList.mapIndexed { index, item -> index + 1 to item }.toMap()

    }

    /**
     * Adds crew size, crew count and their product only when both crew flags are set. For example,
     * crew size 4 and 3 crews give 12 workers.
     */
    fun addCrewPairs(
        contentList: MutableList<ColumnFormatted>,
        formulaService: FormulaService,
        progress: Progress
    ) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList.add(ColumnFormatted("crew_size", progress.crewSize.toString()))
            contentList.add(ColumnFormatted("crew_number", progress.crews.toString()))
            val totalWorkers = progress.crewSize * progress.crews
            contentList.add(ColumnFormatted("num_of_workers", totalWorkers.toString()))
        }
    }

    private fun addTotalHours(
        contentList: MutableList<ColumnFormatted>,
        formulaService: FormulaService,
        progress: Progress
    ) {
        // All three flags are required, so this column only appears alongside the crew columns and
        // the working hours column.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
            val totalWorkers = progress.crewSize * progress.crews
            // Null working hours give a null column value. For example, 8 hours times 12 workers
            // gives 96.
            val hoursXWorkers = progress.workingHours?.times(totalWorkers)
            contentList.add(ColumnFormatted("total_hours", hoursXWorkers?.toHoursAndMinutes("000")?.let { "$it h" }))
        }
    }

    fun progress(progress: Progress) {
        // The old and new progress both go to the base class's change, and its result is what
        // buildContent reads.
        this.progress = change(this.progress, progress)
    }
}
