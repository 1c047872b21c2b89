/*
 * Shows a functions icon beside a formula's computed result, with its equation below it. The
 * result is kept in the scaffold's content, set through result or changeResult, and the equation
 * is set by init or equation(String). When state changes, hasChanged compares getContent between
 * the old and new state, and onChanged formats the new value through FormulaUtils inside render.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.BaseDSL.MATCH_PARENT
import trikita.anvil.BaseDSL.WRAP_CONTENT
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.movementMethod
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.size
import trikita.anvil.DSL.textView

open class FormulaColumn(context: Context) : ColumnScaffold(context, false) {

    private var equation: String? = null

    fun init(equation: String) {
        equation(equation)
    }

    /**
     * Read-only view of the content, which holds the formatted result.
     */
    val result: String?
        get() {
            return content
        }

    fun equation(equation: String) {
        this.equation = this.equation change equation
    }

    fun result(result: String) {
        content = content change result
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only a change in the content value between states counts; equation changes do not
        // trigger onChanged.
        return getContent(newState) != getContent(oldState)
    }

    override fun onChanged(state: AppState) {
        render {
            changeResult(state, getContent(state))
        }
    }

    /**
     * The value is parsed before formatting, so callers can pass raw state values.
     */
    fun changeResult(state: AppState, result: Any?) {
        this.result(FormulaUtils.getStringResult(state, result.parseValue()))
    }

    override fun buildContent() {
        leftIcon(R.drawable.ic_functions_black_24dp)
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            textView {
                // Shows an empty line when no result has been set yet.
                text(content ?: "")
                decoration()
            }
            textView {
                // Labelled equation without the template prefixes, limited to two lines; the
                // scrolling movement method lets longer equations scroll inside the view.
                text(getString(this@FormulaColumn, R.string.equation) + ": " + equation())
                maxLines(2)
                movementMethod(ScrollingMovementMethod())
                textSize(context.sp(R.dimen.body_text_size_small))
            }
        }
    }

    // Equation text shown without the "eav_template_" prefixes
    internal fun equation() =
        equation?.replace(Regex("eav_template_"), "") ?: ""

}
