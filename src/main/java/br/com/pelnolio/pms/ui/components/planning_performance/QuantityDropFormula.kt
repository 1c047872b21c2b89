/*
 * Shows a "quantity" title above a field that displays the current drop formula's description
 * followed by its formatted numeric result, with an arrow that opens the drop formula history
 * screen when tapped. The component reacts only to changes in the store's buffer: when the last
 * buffered entry is a FormulaPayload, it takes that payload's result and formula, passes the
 * payload to the registered callback and asks for a re-render. The setters configure it from
 * outside, and history() also resolves the formula from the global store. baseProgress must be set
 * before a tap does anything.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.activities.dropformula.HistoryDropFormulaActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.History
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class QuantityDropFormula(context: Context) : ReactiveLinearComponent(context) {

    companion object {
        /**
         * Lives in the companion object, so every QuantityDropFormula instance uses the same view
         * id, generated once per process.
         */
        val titleId: Int = View.generateViewId()
    }

    // Shown after the formula description; while null, only the description is shown.
    var result: Double? = null
    var formula: Formula? = null
    private var history: History? = null
    private var baseProgress: BaseProgress? = null
    private var templateId: Int? = null
    private var onSetResultCallback: ((payload: FormulaPayload) -> Unit)? = null

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        margin(context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_xx_medium))
        title()
        content()
    }

    private fun title() {
        textView {
            id(titleId)
            text(context.getString(R.string.quantity))
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            textColor(context.color(R.color.font_alternate))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun content() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            backgroundResource(R.drawable.background_field)
            textView {
                size(MATCH_PARENT, WRAP_CONTENT)
                padding(0, context.dp(R.dimen.padding_default))
                backgroundColor(android.graphics.Color.TRANSPARENT)
                centerVertical()
                textSize(context.sp(R.dimen.subtitle_text_size))
                // Four spaces separate the two parts, and a missing part becomes an empty string.
                // With description "Concrete" and result 2.5, the text is "Concrete    " followed
                // by TextFormatter.format(2.5); with both null, it is just the four spaces.
                text("${formula?.description ?: ""}    ${result?.let { TextFormatter.format(it) } ?: ""}")
            }
            imageView {
                size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
                margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
                centerVertical()
                alignParentRight()
                backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                // init runs only when the view is first created, so the click listener is attached
                // once rather than on every render pass.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        goToDropFormula()
                    }
                }
            }
        }
    }

    // Only a change to the buffer triggers onChanged; other parts of AppState can change without
    // this component reacting.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.buffer != oldState.buffer
    }

    override fun onChanged(state: AppState) {
        // An empty buffer returns before renderIfChanged, so nothing is re-rendered.
        if (state.buffer.isEmpty()) return
        // Only the last value in the buffer map's iteration order is examined; earlier entries are
        // ignored even if they are FormulaPayloads.
        val lastRequest = state.buffer.values.last()
        if (lastRequest is FormulaPayload) {
            // The payload's raw result is converted to a Double by FormulaUtils.getDoubleResult
            // before being merged into the displayed value.
            result = result change FormulaUtils.getDoubleResult(lastRequest.result)
            formula = formula change lastRequest.formula
            // The callback gets the whole payload, and it is called whenever the buffer changes
            // and its last entry is a FormulaPayload, whether or not result or formula actually
            // differ.
            onSetResultCallback?.invoke(lastRequest)
        }
        // Reached whenever the buffer is non-empty, including when the last entry is not a
        // FormulaPayload.
        renderIfChanged()
    }

    fun result(result: Double) {
        this.result = this.result change result
        renderIfChanged()
    }

    fun templateId(templateId: Int) {
        this.templateId = templateId
    }

    fun history(history: History) {
        this.history = history
        // The formula comes from the global store by the history's dropFormulaId; if the id has no
        // entry, formula becomes null. This setter does not request a render.
        this.formula = DpmsApplication.redukt.state.formulas[history.dropFormulaId]
    }

    fun baseProgress(baseProgress: BaseProgress) {
        this.baseProgress = baseProgress
    }

    fun onSetResultCallback(onSetResultCallback: (payload: FormulaPayload) -> Unit) {
        this.onSetResultCallback = onSetResultCallback
    }

    internal fun goToDropFormula() {
        // With no baseProgress, a tap does nothing; history is passed as-is and may still be null.
        if (baseProgress != null) {
            HistoryDropFormulaActivity.open(context, history, baseProgress!!)
        }
    }

}

/**
 * Anvil DSL entry point: mounts a QuantityDropFormula and applies func to configure it.
 */
fun quantityDropFormula(func: QuantityDropFormula.() -> Unit) {
    v(QuantityDropFormula::class.java, highOrderComponent(func))
}
