/*
 * Renders the header of one estimate service: headings and numbered summary columns come from the
 * service and from lookups in the global app state. It also renders a sibling badge listing the
 * services of the same scope, and a package banner when the service's package resolves. Set the
 * service with estimateService, and the activity with activity, before rendering; otherwise the
 * content methods produce nothing. onChanged re-reads the service from each new state and
 * re-renders it. hasChanged compares that service's entry between the old and new states.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.content.Context
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.estimates.EstimateServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.FlexibleHeaderDetails
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.packageBanner
import br.com.pelnolio.pms.ui.components.siblingBadge
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage

import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL.id

class EstimateServiceHeaderDetails(context: Context) : FlexibleHeaderDetails(context) {

    companion object {
        /**
         * Held in the companion, so every instance uses the same generated id for its badge view.
         */
        val siblingBadgeId = LinearLayout.generateViewId()
    }

    private var estimateService: EstimateService? = null
    private var activity: ReactiveActivity? = null
    private var state: AppState = DpmsApplication.redukt.state

    /**
     * Does nothing until a service is set. Missing contract service, template or scope lookups
     * fall back to empty text, so the headings still render.
     */
    override fun buildContent() {
        estimateService?.run {
            val state = DpmsApplication.redukt.state
            val contractService = state.contractServices[contractServiceId]
            val contractServiceDescription = contractService?.description ?: ""
            val eavTemplateTitle = state.eavTemplates[eavTemplateId]?.title ?: ""
            val scope = state.scopes[scopeId]
            val scopeNumber = TextFormatter.getNumber(context, scope?.number)
            headingOne = "${getString(R.string.item)} $scopeNumber  →  ${getString(R.string.service)} ${TextFormatter.getNumber(context, number)}"
            headingTwo = contractServiceDescription
            headingThree = eavTemplateTitle
            summaryContent = buildSummaryContent(this)
        }
    }

    override fun rightTitleContent() {
        estimateService?.run {
            renderStaticBadge(this)
        }
    }

    /**
     * Siblings are the children of the service's scope. The scope is taken from the service
     * itself, or else looked up by scopeId. When no scope resolves, siblings stays null and no
     * list is attached.
     */
    private fun renderStaticBadge(estimateService: EstimateService) {
        val state = DpmsApplication.redukt.state
        val estimateServiceNumber = estimateService.number
        val scope = estimateService.scope ?: state.scopes[estimateService.scopeId]
        val siblingServices = scope?.children(state)
        val siblings = if (scope != null && siblingServices != null) {
            siblingServices.map {
                MenuPickItem(
                    id = it.id,
                    label = it.description ?: "",
                    number = it.number,
                    selected = it.id == estimateService.id
                )
            }
        } else null

        // The badge is built only when an activity has been supplied, since clicking it needs that
        // activity to finish.
        this.activity?.run {
            siblingBadge {
                id(siblingBadgeId)
                alignParentRight()

                content("${TextFormatter.getNumber(context, estimateServiceNumber)}/${siblings?.size}")

                if (siblings != null) {
                    siblingList(siblings)
                }

                title("${context.getString(R.string.all_services)} (${siblings?.size})")
                subtitle("${context.getString(R.string.choose_one)} ${siblings?.size} ${context.getString(R.string.items).toLowerCase()}")

                // Navigation happens only when there is more than one sibling and the picked item
                // is not this service. The current activity is finished before the chosen
                // service's details open.
                onClickBadge { item ->
                    siblings?.run {
                        if (this.size > 1 && item.id != estimateService.id) {
                            finish()
                            EstimateServiceDetailsActivity.open(context, item.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are 1-based positions in insertion order. For example, with crews and quantity visible,
     * crew_size→1, crew_number→2, num_of_workers→3, quantity→4. Columns whose value is null are
     * still added. Without a formula service the result is an empty map.
     */
    fun buildSummaryContent(estimateService: EstimateService): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.state
        val formula = estimateService.getFormulaService(state)

        val content = mutableListOf<ColumnFormatted>()

        if (formula != null) {

            addCrewPairs(content, formula, estimateService)

            if (formula.quantityVisible) {
                content.add(ColumnFormatted(
                        label = "quantity",
                        value = estimateService.quantity?.let { DecimalHelper.format(state, it) }))
            }

            if (formula.workingHoursVisible) {
                content.add(ColumnFormatted(
                    label = "working_hours",
                    value = estimateService.workingHours?.toHoursAndMinutes("000")?.let { "$it h" }))
            }

            // Placed after working hours, so total_hours comes before norm hours in the numbering.
            addTotalHours(content, formula, estimateService)

            if (formula.normHoursVisible) {
                content.add(ColumnFormatted(
                    label = "norm_hours",
                    value = estimateService.normHours?.toHoursAndMinutes("000")?.let { "$it h" }))
            }

            if (formula.teamTargetHoursVisible) {
                content.add(ColumnFormatted(
                    label = "team_target_hours",
                    value = estimateService.teamTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }))
            }

            if (formula.budgetTargetHoursVisible) {
                content.add(ColumnFormatted(
                    label = "budget_target_hours",
                    value = estimateService.budgetTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }))
            }

            return content.mapIndexed { index, formatted -> Pair(index + 1, formatted) }.toMap()
        }

        return emptyMap()
    }

    /**
     * Adds all three crew columns, or none, depending on both flags. Workers is crewSize times
     * crews, e.g. 4 × 3 = 12, and stays null if either value is missing.
     */
    fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, estimateService: EstimateService) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList.add(ColumnFormatted(
                label = "crew_size",
                value = estimateService.crewSize?.toString()))

            contentList.add(ColumnFormatted(
                label = "crew_number",
                value = estimateService.crews?.toString()))

            contentList.add(ColumnFormatted(
                label = "num_of_workers",
                value = estimateService.crews?.let {
                    estimateService.crewSize?.times(it)?.toString()
                }))
        }
    }

    /**
     * Total is workingHours × (crewSize × crews). For example, 2 crews of 3 working 8 hours gives
     * 48 before formatting. Any missing factor leaves the value null.
     */
    private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, estimateService: EstimateService) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
            contentList.add(ColumnFormatted(
                label = "total_hours",
                value = estimateService.crews?.let { crews ->
                    estimateService.crewSize?.let { crewSize ->
                        crewSize * crews
                    }
                }?.let {
                    estimateService.workingHours?.times(it)
                }?.toHoursAndMinutes("000")
                    ?.let { "$it h" }))
        }
    }

    /**
     * The banner appears only when the service's package id resolves in the current state.
     */
    override fun extraSection() {
        estimateService?.run {
            this.getPackage()?.let { sp ->
                packageBanner {
                    margin(0,  context.dp(R.dimen.margin_xx_default), 0, 0)
                    padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.margin_x_medium))
                    servicePackage(sp)
                }
            }
        }
    }

    private fun Service.getPackage(): ServicePackage? {
        return DpmsApplication.redukt.state.servicePackages[this.servicePackageId]
    }

    /**
     * Both lookups use the current service's id. If no service is set yet, both states are queried
     * with a null key.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.estimateServices[estimateService?.id] != oldState.estimateServices[estimateService?.id]
    }

    /**
     * If the service is no longer present in the new state, the stored service is kept and nothing
     * is re-rendered.
     */
    override fun onChanged(state: AppState) {
        this.state = state
        state.estimateServices[estimateService?.id]?.let {
            estimateService(it)
            render()
        }
    }

    /**
     * Stores the result of change called on the current value, which is null before the first
     * call.
     */
    infix fun estimateService(estimateService: EstimateService) {
        this.estimateService = this.estimateService.change(estimateService)
    }

    infix fun activity(activity: ReactiveActivity) { this.activity = activity }

}
