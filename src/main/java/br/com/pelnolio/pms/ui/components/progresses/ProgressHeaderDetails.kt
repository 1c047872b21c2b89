/*
 * Builds the header for one Progress: three headings taken from its request, template and
 * discipline, plus a numbered summary of crew, hour, quantity and progress columns. buildContent
 * resolves the request and template from the progress itself or from the stored AppState, and
 * quietly builds nothing if either is missing. The FormulaService flags of the progress decide
 * which optional columns appear. onChanged keeps state and progress current and re-renders when
 * the store's copy of the same progress id changes.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderDetails
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request

class ProgressHeaderDetails(context: Context) : FlexibleHeaderDetails(context) {
    private var progress: Progress? = null
    /**
     * Taken from the global store at construction and replaced by onChanged, so formatting and
     * derived values use the latest state.
     */
    private var state: AppState = DpmsApplication.redukt.state

    override fun buildContent() {

        // Nothing is built until progress() has supplied a value.
        val progress = progress ?: return
        // The object embedded in the progress wins; a lookup by id is the fallback.
        val request = progress.request ?: state.requests[progress.requestId] ?: return
        val template = progress.eavTemplate ?: state.eavTemplates[progress.eavTemplateId] ?: return

        assignHeadings(request, progress, template)

        val summaryContent = buildSummaryContent(progress)

        this.summaryContent = summaryContent

    }

    private fun assignHeadings(request: Request, progress: Progress, template: EavTemplate) {


        headingOne = "${getString(R.string.item)} ${TextFormatter.getNumber(context, progress.number)}"
        headingTwo = request.heading()
        // Looked up in the current state by the template's discipline id.
        headingThreeIcon = state.disciplines[template.disciplineId].disciplineIcon()
        headingThree = template.title

    }

    override fun rightTitleContent() {
    }

    /**
     * Columns are added in a fixed order and hidden ones are skipped, so each hidden column shifts
     * every later key down. Example: with crew columns hidden and quantity visible, quantity gets
     * key 1. With no formula service the result is an empty map.
     */
    fun buildSummaryContent(progress: Progress): Map<Int, ColumnFormatted> {
        val formulaService = progress.getFormulaService(state) ?: return emptyMap()

        val contentList = mutableListOf<ColumnFormatted>()

        addCrewPairs(contentList, formulaService, progress)

        if (formulaService.quantityVisible) {
            contentList += ColumnFormatted("quantity", progress.quantity?.let { DecimalHelper.format(state, it) })
        }

        if (formulaService.workingHoursVisible) {
            // Null working hours still add the column, with a null value.
            contentList += ColumnFormatted("working_hours", progress.workingHours?.toHoursAndMinutes("000")?.let { "$it h" })
        }

        addTotalHours(contentList, formulaService, progress)

        // The productivity factor, actual quantity, actual hours and progress columns are added on
        // every call.
        contentList += ColumnFormatted("productivity_factor_abbreviation", DecimalHelper.format(state, progress.productivityFactor(state)))

        if (formulaService.normHoursVisible) {
            contentList += ColumnFormatted("norm_hours", progress.normHours(state).toHoursAndMinutes("000").let { "$it h" })
        }

        if (formulaService.teamTargetHoursVisible) {
            contentList += ColumnFormatted("team_target_hours", progress.teamTargetHours(state).toHoursAndMinutes("000").let { "$it h" })
        }

        if (formulaService.budgetTargetHoursVisible) {
            contentList += ColumnFormatted("budget_target_hours", progress.budgetTargetHours(state).toHoursAndMinutes("000").let { "$it h" })
        }

        contentList += ColumnFormatted("actual_quantity", DecimalHelper.format(state, progress.actualQuantity(state)))

        contentList += ColumnFormatted("actual_hours_with_icon", DecimalHelper.format(state, progress.actualHours(state)))

        // actualProgress is a fraction, so it is scaled by 100 for the percent text; for example
        // 0.42 becomes 42.
        contentList += ColumnFormatted("progress", TextFormatter.formatPercent(progress.actualProgress(state) * 100))

        // Columns are keyed by their 1-based position
        return contentList.mapIndexed { i, c -> i + 1 to c }.toMap()
    }

    /**
     * Adds three columns only when both crew size and crew count are visible; the worker count is
     * their product, for example 4 per crew times 3 crews gives 12.
     */
    fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, progress: Progress) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList += ColumnFormatted("crew_size", progress.crewSize.toString())
            contentList += ColumnFormatted("crew_number", progress.crews.toString())
            contentList += ColumnFormatted("num_of_workers", (progress.crewSize * progress.crews).toString())
        }
    }

    private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, progress: Progress) {
        // Working hours must be visible too; the total is working hours times workers, for example
        // 8 h times 12 workers gives 96 h.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
            val numOfWorkers = progress.crewSize * progress.crews
            val totalHours = if (progress.workingHours != null) (progress.workingHours!! * numOfWorkers) else null
            contentList += ColumnFormatted("total_hours", totalHours?.toHoursAndMinutes("000")?.let { "$it h" })

        }

    }

    /**
     * Reacts only to changes of this one progress entry; with no progress set, both sides are
     * looked up with a null id.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.progresses[progress?.id] != oldState.progresses[progress?.id]
    }

    override fun onChanged(state: AppState) {
        this.state = state
        // Stops without rendering if the progress is no longer in the state.
        val updated = state.progresses[progress?.id] ?: return
        progress(updated)
        render()
    }

    fun progress(progress: Progress) {
        this.progress = change(this.progress, progress)
    }
}
