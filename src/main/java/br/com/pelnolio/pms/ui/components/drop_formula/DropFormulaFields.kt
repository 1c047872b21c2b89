/*
 * Shows a formula, one input per formula field and a preview bar pinned to the bottom that starts
 * a calculation. Nothing is drawn until `params` supplies a formula, and `params` also passes the
 * lookup flag, the flexible record and the starting variables through `render` and `change`. Each
 * edit goes into the shared `fields` map and a copy of it is passed to `variablesCallback`. When
 * the app state's buffer changes, a new result in its last `FormulaPayload` is stored for the
 * preview and passed to the calculation callback with the current fields.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.components.StepFrame
import br.com.pelnolio.pms.ui.components.views.TextField
import br.com.pelnolio.pms.ui.dialogs.FixedToast
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.scrollView

class DropFormulaFields(context: Context) : StepFrame(context) {
  companion object {
    /**
     * Generated once in the companion, so every instance shares this id; the scroll view is placed
     * above the view that carries it, which keeps the preview at the bottom.
     */
    val previewId = View.generateViewId()
  }

  private var variablesCallback: ((Map<String, String>) -> Unit)? = null
  private var flexible: FlexibleEditable? = null
  private var calculationCallback: ((FormulaPayload) -> Unit)? = null
  internal var enableLookupFields: Boolean = false
  var fields: MutableMap<String, String> = mutableMapOf()

  private var formula: Formula? = null

  /**
   * Stays null until a `FormulaPayload` with a result arrives, and the preview only gets content
   * while it is non-null.
   */
  private var result: Any? = null

  override fun content() {
    // Without a formula the step renders nothing at all.
    val stateFormula = formula ?: return

    relativeLayout {
      size(MATCH, WRAP)
      orientation(LinearLayout.VERTICAL)
      margin(0, 0, 0, context.dp(R.dimen.margin_x_medium))

      scrollView {
        size(MATCH, MATCH)
        above(previewId)

        linearLayout {
          size(MATCH, WRAP)
          orientation(LinearLayout.VERTICAL)
          margin(context.dp(R.dimen.margin_default), 0)

          renderFields(stateFormula)
        }
      }

      renderPreviewField(stateFormula.id, stateFormula)
    }
  }

  internal fun renderFields(formula: Formula) {
    val state = DpmsApplication.redukt.state

    DSL.v(TextField::class.java) {
      val textField = Anvil.currentView<TextField>()
      textField.title(textField.context.getString(R.string.formula))
      textField.content(formula.toString())
      textField.rightIcon(R.drawable.ic_functions_black_24dp) {
        FixedToast.show(textField.context, textField.context.getString(R.string.equation), formula.equation)
      }

      textField.renderIfChanged()
    }

    formula.formulaFields.forEach { field ->
      // Values already entered for a field take precedence over the computed default
      val value = fields[field.description] ?: field.getValue(state, flexible, fields)
      // The default is written back, so later renders and calculations see it as entered; for
      // example, a field with no entry and a default of 3 is stored as "3".
      fields[field.description] = value.toString()

      DSL.v(FormulaFieldFactory::class.java) {
        val factory = Anvil.currentView<FormulaFieldFactory>()

        factory.formulaField(field, value, enableLookupFields)
        // Each edit updates the shared map and sends the callback a read-only copy of it, not the
        // live map.
        factory.onChanged { label, content ->
          this@DropFormulaFields.fields[label] = content
          variablesCallback?.invoke(this@DropFormulaFields.fields.toMap())
        }

        factory.renderIfChanged()
      }
    }

  }

  internal fun renderPreviewField(bufferId: Int, formula: Formula) {
    DSL.v(PreviewCalculation::class.java) {
      val calculation = Anvil.currentView<PreviewCalculation>()
      DSL.id(previewId)
      size(MATCH, calculation.context.dp(R.dimen.bottom_action_bar_height))

      // The result is untyped, so it is passed as it stands to the preview.
      if (result != null) {
        calculation.content(result!!)
      }

      alignParentBottom()

      calculation.onCalculateClickCallback {
        // Uses the formula id as the buffer id and the current field values; the result is not
        // returned here but comes back through the app state's buffer and `onChanged`.
        FormulaUtils.calculateFormula(bufferId, formula, fields)
      }
    }
  }

  fun variablesCallback(callback: (Map<String, String>) -> Unit) {
    this@DropFormulaFields.variablesCallback = callback
  }

  fun params(
    enableLookupFields: Boolean,
    flexible: FlexibleEditable,
    formula: Formula?,
    variables: Map<String, String>
  ) = render {
    this.enableLookupFields = change(this.enableLookupFields, enableLookupFields)
    this.flexible = change(this.flexible, flexible)
    this.formula = change(this.formula, formula)
    this.fields = change(this.fields, variables.toMutableMap())
  }

  /**
   * Any other state change is ignored, so only buffer updates can refresh the result.
   */
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
    newState.buffer != oldState.buffer

  override fun onChanged(state: AppState) {
    // Only the last buffer entry is checked; if it is not a `FormulaPayload`, the update is
    // dropped.
    val buffer = state.buffer.values.lastOrNull() as? FormulaPayload ?: return

    setState(buffer)
  }

  private fun setState(formulaPayload: FormulaPayload) {
    val p = formulaPayload.result
    // An unchanged result returns early, so a buffer update that brings no new result does not
    // call the calculation callback again.
    if (result == p) return

    result = change(result, p)
    // The payload's variables are replaced by the values currently entered.
    calculationCallback?.invoke(formulaPayload.copy(variables = fields))
    renderIfChanged()
  }

  fun calculation(callback: (formulaPayload: FormulaPayload) -> Unit) {
    calculationCallback = callback
  }
}
