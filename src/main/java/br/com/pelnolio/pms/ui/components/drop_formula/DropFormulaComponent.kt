/*
 * Runs a two-step flow where the user picks a formula from a list, then fills in its fields, and
 * hands the chosen formula, its variables and its result to a save callback. Callers supply data
 * through params and enableLookupFields, which assign inside render. Both steps read and write the
 * same formula, variables and result fields. Picking a different formula clears the stored
 * variables, and a calculation from the fields view overwrites all three.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DropFormulaComponent(context: Context) : BaseStep(context) {
    private var formulas: List<Formula>? = null
    private var flexible: FlexibleEditable? = null
    private var formula: Formula? = null
    private var variables: Map<String, String> = mapOf()
    private var result: String? = null

    // OPTIONAL
    private var enableLookupFields: Boolean = false

    // Set through onSave(...) and invoked only by saveDropFormula.
    private var onSave: ((Formula, Map<String, String>, String?) -> Unit)? = null

    // When true, the body layout is hidden.
    override var fetchLoading: Boolean = false

    override fun buildSteps(state: AppState) {
        // The order of the adds sets the step order: formula selection first, then its fields.
        steps = Selector()
        steps?.add(Step(context.getString(R.string.select_formula), type = StepType.SELECT_FORMULA))
        steps?.add(Step(context.getString(R.string.add_info_formula_title), type = StepType.DROP_FORMULA_FIELDS))
    }

    override fun buildBody(current: Step) {
        linearLayout {
            size(MATCH, MATCH)
            visibility(!fetchLoading)

            when (current.type) {
                StepType.SELECT_FORMULA -> {
                    selectFormula(current)
                }
                StepType.DROP_FORMULA_FIELDS -> {
                    buildDropFormulaFields(current)
                }
                else -> {
                }
            }
        }
    }

    private fun selectFormula(step: Step) {
        // Null when no list was given, or -1 when no formula is chosen or it is not in the list.
        val selectedIndex = formulas?.indexOf(formula)

        v(PollComponent::class.java) {
            val view: PollComponent<Formula> = currentView()
            view.title(step.label)
            // The lambda parameter shadows the field, so this.formula is needed to reach the
            // stored choice.
            view.onSelect { _, formula ->
                // A different formula invalidates the variables entered so far
                if (this.formula != formula) {
                    variables = mutableMapOf()
                }
                this.formula = formula
                allowNextStep()
            }

            view.options(formulas, selectedIndex)

            // A formula already chosen, for example one passed through params, lets the user
            // advance without picking again.
            if (selectedIndex != null && selectedIndex >= 0) {
                allowNextStep()
            }
        }
    }

    private fun buildDropFormulaFields(step: Step) {
        // Without both values the fields view is not drawn, though the next step is still allowed
        // below.
        val flexible = flexible ?: return
        val formula = formula ?: return
        v(DropFormulaFields::class.java) {
            val view: DropFormulaFields = currentView()
            view.title(step.label)
            view.params(enableLookupFields, flexible, formula, variables)
            // A calculation replaces the formula, the variables and the result together.
            view.calculation {
                setParams(it)
            }
            view.variablesCallback {
                variables = it
            }
        }
        allowNextStep()
    }

    internal fun setParams(it: FormulaPayload) {
        formula = it.formula
        variables = it.variables
        // The result is stored as text and stays null when the payload has none.
        result = it.result?.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ActionCreator.instance.clearBuffer()
    }

    fun onSave(onSave: (formula: Formula, variables: Map<String, String>, result: String?) -> Unit) {
        this.onSave = onSave
    }

    override fun save() {
        saveDropFormula()
    }

    private fun saveDropFormula() {
        // Without a chosen formula, saving neither calls the callback nor re-renders.
        val formula = formula ?: return
        onSave?.invoke(formula, variables, result)
        render()
    }

    override fun isMinDataLoaded() = true

    fun params(
        formulas: List<Formula>,
        formula: Formula? = null,
        flexible: FlexibleEditable,
        variables: Map<String, String> = mapOf(),
        result: String? = null
    ) {
        render {
            // Unlike the other fields, flexible is assigned directly rather than through change.
            this@DropFormulaComponent.flexible = flexible
            this@DropFormulaComponent.formulas = change(this@DropFormulaComponent.formulas, formulas)
            this@DropFormulaComponent.formula = change(this@DropFormulaComponent.formula, formula)
            this@DropFormulaComponent.variables = change(this@DropFormulaComponent.variables, variables)
            this@DropFormulaComponent.result = change(this@DropFormulaComponent.result, result)
        }
    }

    fun enableLookupFields(enable: Boolean) {
        render {
            enableLookupFields = change(enableLookupFields, enable)
        }
    }
}
