/*
 * Edits the drop formula behind one EAV column of a flexible record. initialState looks up the
 * record and the result column from the intent. initializeParams then finds the sibling columns
 * that hold the formula id and the variables, and reads their current values from the record. When
 * the component saves, updateParams dispatches a calculation with the new formula and variables,
 * and save then writes the formula id and variables back to the record before finishing.
 */
package br.com.pelnolio.pms.ui.activities.dropformula

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.extensions.siblingColumnVariables
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula

class FlexibleDropFormulaActivity : DropFormulaActivity() {
    private var columnResult: EavColumn? = null
    private var columnFormulaId: EavColumn? = null
    private var columnVariables: EavColumn? = null

    override fun initialState() {
        val state = state
        val id = intent.extras?.getInt("id", 0) ?: 0
        val name = intent.extras?.getString("name", "") ?: ""
        flexible = state.getFlexible(id, name)
        columnResult = state.eavColumns[intent.extras?.getInt("eavColumnId", 0)]
        title = columnResult?.title

        initializeParams()
    }

    private fun initializeParams() {
        val state = DpmsApplication.redukt.state
        val column = columnResult ?: return
        val flexible = flexible ?: return
        // A record without a template falls back to template id 0 for the sibling lookups and the
        // formula list.
        val eavTemplateId = flexible.eavTemplateId ?: 0

        columnFormulaId = state.siblingColumnId(column, eavTemplateId)
        formulas = state.getFormulas(eavTemplateId, "drop", column.dropFormulaIds())
        // The formula id stored in the record's formula-id column is resolved through the shared
        // formula map.
        formula = flexible.getFlexibleColumn(columnFormulaId?.description).let { state.formulas[it] }
        columnVariables = state.siblingColumnVariables(column, eavTemplateId)
        variables = flexible.getFlexibleColumnVariables(columnVariables?.description) ?: emptyMap()
        // An empty result column shows as an empty string rather than null.
        result = flexible.getFlexibleColumn(column.description)?.toString() ?: ""
    }

    override fun updateParams(formula: Formula, variables: Map<String, String>, result: String?) {
        // Without a record nothing is stored, not even the edited fields.
        val flexible = flexible ?: return
        super.updateParams(formula, variables, result)

        // The calculation is dispatched only when both the variables column and the result column
        // were found.
        val columnVariables = columnVariables ?: return
        val columnResult = columnResult ?: return
        ActionCreator.instance.calculateDropFormula(FlexibleDropFormulaPayload(flexible,
                columnVariables, columnResult, formula, variables.toMutableMap()))
    }

    override fun save() {
        val flexible = flexible ?: return
        val columnVariables = columnVariables?.description ?: return
        val columnFormulaId = columnFormulaId?.description ?: return
        // Only the formula id and the variables are written here, with lookup fields removed from
        // the variables when a formula is set; the result column was already passed to
        // calculateDropFormula in updateParams.
        val values = mutableMapOf<String, Any?>(
                columnFormulaId to formula?.id,
                columnVariables to (formula?.removeLookupFields(variables) ?: variables))
        ActionCreator.instance.updateFlexibleColumns(flexible, values)
        super.save()
    }

    companion object {
        fun open(context: Context, id: Int, name: String, eavColumnId: Int) {
            with (Intent(context, FlexibleDropFormulaActivity::class.java)) {
                putExtra("id", id)
                putExtra("name", name)
                putExtra("eavColumnId", eavColumnId)
                context.startActivity(this)
            }
        }
    }
}
