/*
 * Gathers a drop-formula column's data from the app state and the edited record, and hands it to
 * the implementing view through five callbacks. Only init is implemented. It sends the drop
 * column, then the formula list, the selected formula, the variables and finally the result, so an
 * implementation gets the formula list before the selection picked from it.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.extensions.siblingColumnVariables
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

interface BaseDropFormulaColumn {

    /**
     * Receives the formulas available on the drop menu
     */
    fun formulas(formulas: List<Formula>)

    /**
     * Selected formula or null
     */
    fun formula(formula: Formula?)

    /**
     * Drop column
     */
    fun columnId(columnId: EavColumn?)

    /**
     * Formula result
     */
    fun result(result: String)

    /**
     * Variables column and its stored values
     */
    fun variables(columnVariables: EavColumn?, variables: Map<String, String>)

    /**
     * Initializes values.
     */
    fun init(state: AppState, eavColumn: EavColumn, flexibleEditable: FlexibleEditable) {
        // A missing template id falls back to 0, and that 0 is still used for the sibling lookups
        // and for getFormulas.
        val templateId = flexibleEditable.eavTemplateId ?: 0
        val dropColumn = state.siblingColumnId(eavColumn, templateId)
        val columnVariables = state.siblingColumnVariables(eavColumn, templateId)

        columnId(dropColumn)

        val selectedFormulas = state.getFormulas(
            templateId,
            "drop",
            dropColumn?.dropFormulaIds()
        )
        formulas(selectedFormulas)

        val formulaIdText = flexibleEditable.getFlexibleColumn(dropColumn?.description)
        // formula() is only called when the stored value is an Int, and the match is looked for
        // only among the formulas just fetched; otherwise it is not called at all, not even with
        // null.
        if (formulaIdText is Int) {
            formula(selectedFormulas.firstOrNull { it.id == formulaIdText })
        }

        val selectedVariables = flexibleEditable.getFlexibleColumnVariables(columnVariables?.description)
        // A record with no stored variables still yields a call, with an empty map.
        variables(columnVariables, selectedVariables ?: mutableMapOf())

        result(flexibleEditable.getFlexibleColumn(eavColumn.description)?.toString() ?: "")
    }
}
