/*
 * Edits the drop formula of one history entry of a progress record, with lookup fields enabled in
 * the form. initialState finds the parent BaseProgress by id and name and picks the history entry
 * by id from the parent's history list. It also preloads the template's drop formulas sorted by
 * description, along with the entry's formula, variables and daily quantity.
 */
package br.com.pelnolio.pms.ui.activities.dropformula

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.R
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.History

class HistoryDropFormulaActivity : DropFormulaActivity() {
    private var history: History? = null

    override var enableLookupFields: Boolean = true

    override fun initialState() {
        val state = state
        val parentId = intent.extras?.getInt(PARENT_ID) ?: 0
        val parentName = intent.extras?.getString(PARENT_NAME) ?: ""
        (state.getFlexibleByName(parentId, parentName) as? BaseProgress)?.also { flexible ->
            this.flexible = flexible

            val id = intent.extras?.getInt(HISTORY_ID) ?: 0
            history = state
                    .histories(flexible.historyName ?: "")
                    ?.associateBy { it.id }
                    ?.get(id)

            val eavTemplateId = flexible.eavTemplateId ?: 0
            formulas = state.getFormulas(eavTemplateId, "drop")
                    .sortedBy { it.description }

            history?.dropFormulaId?.let {
                formula = state.formulas[it]
            }

            history?.dropFormulaVariables?.let {
                // Variable values of any type are turned into strings for the form.
                variables = it.mapValues { it.value.toString() }
            }

            history?.dailyQuantity?.let {
                result = it.toString()
            }

            title = getString(R.string.quantity)
        }
    }

    override fun save() {
        // Finishes only once a result is set; with no result the screen stays open.
        val result = result ?: return
        super.save()
    }

    companion object {
        private const val HISTORY_ID = "history_id"
        private const val PARENT_ID = "parent_id"
        private const val PARENT_NAME = "parent_name"

        fun open(context: Context, history: History?, parent: BaseProgress) {
            with (Intent(context, HistoryDropFormulaActivity::class.java)) {
                putExtra(HISTORY_ID, history?.id)
                putExtra(PARENT_ID, parent.id)
                putExtra(PARENT_NAME, parent.flexibleName())
                context.startActivity(this)
            }
        }
    }
}
