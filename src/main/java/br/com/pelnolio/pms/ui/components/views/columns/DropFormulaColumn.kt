/*
 * Shows a row with a formula's description next to the current result for an editable record, and
 * a right arrow that opens FlexibleDropFormulaActivity for that record and column. The init method
 * finds a sibling column whose value in the record is the key into state.formulas, then stores the
 * formula and the raw result. When state changes, hasChanged compares both values between the old
 * and new state, and onChanged re-reads them, formats the result through FormulaUtils and stores
 * it. getFormula reads columnFormulaId, which only init sets, so init has to run before changes
 * are handled.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.getFlexibleEditable
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.activities.dropformula.FlexibleDropFormulaActivity
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.padding
import trikita.anvil.DSL.textView

class DropFormulaColumn(context: Context) : ColumnScaffold(context, false) {

    private var formula: Formula? = null
    private var result: String? = null
    private var columnFormulaId: EavColumn? = null

    fun init(state: AppState, eavColumn: EavColumn, flexibleEditable: FlexibleEditable) {
        // Template id 0 is used when the record has none.
        columnFormulaId = state.siblingColumnId(eavColumn, flexibleEditable.eavTemplateId ?: 0)

        // This is the sibling column's value in the record, and it is the key into state.formulas.
        val flexibleColumn = flexibleEditable.getFlexibleColumn(columnFormulaId?.description)
        render {
            formula = formula change state.formulas[flexibleColumn]
            // The result here is the raw value's toString, or empty when missing, and is not yet
            // formatted through FormulaUtils as updateContent does.
            result = result change (flexibleEditable.getFlexibleColumn(eavColumn.description)?.toString() ?: "")
        }
    }

    override fun buildContent() {

        // Nothing is built until both the column and the record are set.
        val eavColumn = this.eavColumn ?: return
        val flexibleEditable = this.flexibleEditable ?: return

        textView {
            padding(0, context.dp(R.dimen.padding_default))
            weight(0.4f)
            decoration()
            text("${formula?.description ?: ""}    ${result ?: ""}")
        }

        rightIcon(R.drawable.ic_keyboard_arrow_right_24px) {
            FlexibleDropFormulaActivity.open(
                context,
                flexibleEditable.id,
                flexibleEditable::class.java.simpleName,
                eavColumn.id
            )
        }
    }

    /**
     * A change in either the result or the formula triggers onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
        getResult(oldState) != getResult(newState) ||
                getFormula(oldState) != getFormula(newState)

    override fun onChanged(state: AppState) {
        updateContent(state)
    }

    private fun updateContent(state: AppState) {

        // Swaps the held record for its copy in the new state, so the activity launch uses current
        // data; a null record stays null.
        flexibleEditable = flexibleEditable?.let { state.getFlexibleEditable(it) }

        val formula = getFormula(state)
        // The raw value is parsed first, then turned into display text.
        val stringResult = FormulaUtils.getStringResult(state, getResult(state).parseValue())

        statelessContent(stringResult)

        render {
            this.formula = this.formula change formula
            this.result = this.result change stringResult
        }
    }

    /**
     * Looks up the record, reads the sibling column's value, then uses it as the formula key; a
     * miss at any step gives null.
     */
    private fun getFormula(state: AppState) =
        state.formulas[state.getFlexible(flexibleEditable)?.flexibleColumns?.get(columnFormulaId?.description)]

    private fun getResult(state: AppState) =
        eavColumn?.description?.let { state.getFlexible(flexibleEditable)?.flexibleColumns?.get(it) }

}
