/*
 * Recalculates formula columns after record-changing actions, for the one synced content type each
 * subclass names in syncContentType. calculateFormulaColumns takes the edited item from the action
 * payload and skips items of other content types. It then finds the stored record in the app state
 * and passes the record, and then its children, to recalculateAllFormulas.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

abstract class FlexibleFormulaMiddleware<T : FlexibleEditable?>(
        equationHelper: BaseEquationHelper) : BaseFormulaColumnMiddleware<T>(equationHelper) {

    @AfterActions(filter = ["CREATE_RECORD", "UPDATE_RECORD", "UPDATE_FLEXIBLE_FIELD", "CONFIRM_SAVE"])
    fun calculateFormulaColumns(appState: AppState, action: Action<*>) {
        val flexible = extractFlexible(action.payload) ?: return
        if (flexible.flexibleName() != syncContentType) {
            return
        }
        // The payload only identifies the record. The version stored in appState is the one
        // recalculated, and a record missing from the state is left alone.
        val record = appState.getRecordByUuid(flexible)

        // recalculate the stored record and then each of its children
        if (record != null) {
            recalculateAllFormulas(appState, record)
            for(child in record.children(appState)) {
                recalculateAllFormulas(appState, child)
            }
        }
    }

    /**
     * Accepts a bare FlexibleEditable or one wrapped in a FlexibleColumnsPayload. Any other
     * payload, including null, yields null and stops the calculation.
     */
    protected fun extractFlexible(payload: Any?): FlexibleEditable? =
        when (payload) {
            is FlexibleEditable -> payload
            is FlexibleColumnsPayload<*> -> payload.flexible
            else -> null
        }
}
