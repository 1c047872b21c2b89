/*
 * Shows one estimate service as a flexible card, reading its template, discipline, contract
 * description and formula value from the application store. The service must be set through
 * estimateService() before buildContent runs, or nothing is filled in. When the store changes,
 * hasChanged compares only this service's entry. onChanged takes the new entry and renders the
 * card again.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EstimateService

class EstimateServiceCard(context: Context) : FlexibleCard(context) {

    private var estimateService: EstimateService? = null

    override fun buildContent() {
        estimateService?.let { estimateService ->
            val state = DpmsApplication.redukt.state

            // Prefers the template embedded in the service and falls back to a store lookup by id,
            // so a service loaded without its template still gets one.
            template = estimateService.eavTemplate ?: state.eavTemplates[estimateService.eavTemplateId]

            assignHeadings(estimateService, state)
            contentBadges = ListItemFields.getFields(context, estimateService)
            template = estimateService.eavTemplate ?: state.eavTemplates[estimateService.eavTemplateId]
            discipline = state.disciplines[template?.disciplineId]
            syncState = SyncTracking.getState(estimateService)
        }
    }

    private fun assignHeadings(service: EstimateService, state: AppState) {
        // Joins the formatted number and the description with a spaced bullet, e.g. a number shown
        // as "12" and description "Paint" give "12  •  Paint".
        headingOne = TextFormatter.getNumber(context, service.number) + "  •  " + getDescription(service, state)
        // The second heading is the formula result of the service's first value, parsed and then
        // evaluated against the current store.
        headingTwo = FormulaUtils.getStringResult(
                state,
                service.firstValue(state).parseValue()
        )
    }

    /**
     * Uses the embedded contract service first, then a lookup by id. An empty string is the last
     * fallback, so the heading never shows "null".
     */
    private fun getDescription(service: EstimateService, state: AppState): String {
        return service.contractService?.description
                ?: (state.contractServices[service.contractServiceId] as ContractService?)?.description
                ?: ""
    }

    /**
     * Only this service's own entry is compared, so changes to other services or to contract
     * services alone do not count as a change.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = (
           newState.estimateServices[estimateService?.id] !=  oldState.estimateServices[estimateService?.id]
        )

    /**
     * If the service is no longer in the new state, the card keeps its old item and is not
     * rendered again.
     */
    override fun onChanged(state: AppState) {
        state.estimateServices[estimateService?.id]?.let { item ->
            estimateService(item)
            render()
        }
    }

    /**
     * Meant to be called inside the estimateServiceCard configuration block to bind the item
     * shown.
     */
    fun estimateService(estimateService: EstimateService) {
        this.estimateService = estimateService
    }
}
