/*
 * Base screen for editing a drop formula. Subclasses fill the protected fields in initialState,
 * and content hands them to DropFormulaComponent. The component's save callback first stores the
 * edited formula, variables and result through updateParams and then calls save. By default both
 * save and back press just finish the activity, so back keeps no edits unless a subclass overrides
 * it.
 */
package br.com.pelnolio.pms.ui.activities.dropformula

import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.drop_formula.DropFormulaComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.v

abstract class DropFormulaActivity : StateActivity() {
    protected var flexible: FlexibleEditable? = null
    protected var formula: Formula? = null
    protected var variables: Map<String, String> = emptyMap()
    protected var result: String? = null
    protected var formulas: List<Formula> = emptyList()
    protected var title: String? = null
    protected open var enableLookupFields: Boolean = false;

    override fun content() {
        // Nothing is rendered until a subclass has set flexible.
        val flexible = flexible ?: return

        v(DropFormulaComponent::class.java) {
            Anvil.currentView<DropFormulaComponent>().let {
                it.params(formulas, formula, flexible, variables, result)
                it.enableLookupFields(enableLookupFields)
                title?.let(it::topBarTitle)
                it.activity(this)
                it.onSave { formula, variables, result ->
                    updateParams(formula, variables, result)
                    save()
                }
            }
        }
    }

    open fun updateParams(formula: Formula, variables: Map<String, String>, result: String?) {
        this.formula = formula
        this.variables = variables
        this.result = result
    }

    open fun save() =
            finish()

    /**
     * Leaves without calling updateParams or save.
     */
    override fun onBackPressed() =
            finish()

    override fun onChanged(state: AppState) {}
}
