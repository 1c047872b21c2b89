/*
 * Builds a review header for one Service from records looked up in the shared application state.
 * buildContent fills three headings from the contract service, the request and the item and
 * service numbers. It then builds a summary map whose entries depend on which fields the service's
 * formula marks as visible. service() must be called first; until then buildContent leaves the
 * headings and the summary untouched.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderReview
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Service

class ServiceHeaderReview(context: Context) : FlexibleHeaderReview(context) {

    /**
     * The state reference is read once, when the view is constructed, and is not refreshed in this
     * class.
     */
    private var state: AppState = DpmsApplication.redukt.state
    private var service: Service? = null

    override fun buildContent() {
        service?.let {
            assignHeadings(it)
            summaryContent = buildSummaryContent(it)
        }
    }

    private fun assignHeadings(item: Service) {
        val contractService = state.contractServices[item.contractServiceId]
        headingOne = contractService?.description.orEmpty()
        val request = state.requests[item.getRequestId(state)]
        headingTwo = request?.heading()
        // A missing item or request does not throw: the number lookups receive null, and
        // headingTwo may be null.
        headingThree = "${getString(R.string.item)} ${TextFormatter.getNumber(context, item.getItem(state)?.number)}  •  " +
                "${getString(R.string.service)} ${TextFormatter.getNumber(context, item.number)}"
    }

    /**
     * Entries come in a fixed order: crew size, crew count and workers first, then quantity,
     * working hours, total hours, norm, team target and budget target. It returns an empty map
     * when the service has no formula service.
     */
    fun buildSummaryContent(service: Service): Map<Int, ColumnFormatted> {
        val formulaService = service.getFormulaService(state)

        if (formulaService != null) {
            val contentList: MutableList<ColumnFormatted> = mutableListOf()

            addCrewPairs(contentList, formulaService, service)
            addFormulaServiceContent(formulaService, contentList, service)

            // Keys are 1-based positions; for example, three crew entries plus quantity produce
            // keys 1 to 4 in that order.
            return contentList.mapIndexed { index, formatted -> Pair(index + 1, formatted) }.toMap()
        }

        return emptyMap()
    }

    private fun addFormulaServiceContent(formulaService: FormulaService, contentList: MutableList<ColumnFormatted>, item: Service) {
        if (formulaService.quantityVisible)
            // A visible field whose value is null is still added, with a null value, so positions
            // stay stable.
            contentList.add(ColumnFormatted("quantity", item.quantity?.toDouble()?.let { DecimalHelper.format(state, it) }))

        if (formulaService.workingHoursVisible)
            contentList.add(ColumnFormatted("working_hours", item.workingHours?.toHoursAndMinutes("000")?.let { "$it h" }))

        addTotalHours(contentList, formulaService, item)

        if (formulaService.normHoursVisible)
            contentList.add(ColumnFormatted("norm_hours", item.normHours?.toHoursAndMinutes("000")?.let { "$it h" }))

        if (formulaService.teamTargetHoursVisible)
            contentList.add(ColumnFormatted("team_target_hours", item.teamTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }))

        if (formulaService.budgetTargetHoursVisible)
            contentList.add(ColumnFormatted("budget_target_hours", item.budgetTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }))
    }

    private fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, item: Service) {
        // The three crew entries are added only when both the crew size and the crew count are
        // visible.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList.add(ColumnFormatted("crew_size", item.crewSize?.toString()))
            contentList.add(ColumnFormatted("crew_number", item.crews?.toString()))
            // Workers equals crews times crewSize; for example, 3 crews of 4 give "12". The value
            // is null if either factor is missing.
            contentList.add(ColumnFormatted("num_of_workers", item.crews?.let { item.crewSize?.times(it) }?.toString()))
        }
    }

    private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, item: Service) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
            // Total equals crews times crewSize times workingHours; for example, 2 crews of 3 at 8
            // working hours give 48 before the hours-and-minutes formatting and the " h" suffix.
            // The value is null if any factor is missing.
            contentList.add(ColumnFormatted("total_hours", item.crews?.let { item.crewSize?.times(it) }?.let { item.workingHours?.times(it) }?.toHoursAndMinutes("000")?.let { "$it h" }))
        }
    }

    fun service(service: Service) {
        this.service = change(this.service, service)
    }

}
