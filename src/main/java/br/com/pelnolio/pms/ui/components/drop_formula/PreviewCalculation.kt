/*
 * Draws a bordered card with a formatted calculation result and its label on the left and a
 * calculate button on the right, built in Anvil's declarative view(). Passing a value to content()
 * re-renders the card, so the result text is computed again from the app state and that value.
 * Button clicks call whatever callback was last stored through onCalculateClickCallback.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.FormulaUtils

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PreviewCalculation(context: Context) : RelativeLayoutComponent(context) {

    // The IDs are generated once and shared by every instance, so the layout rules can refer to
    // the button before it is declared.
    companion object {
        val contentResultId = View.generateViewId()
        val labelResultId = View.generateViewId()
        val calculateId = View.generateViewId()
    }

    // Parsed again with parseValue on each render. Set it through content() so that the view
    // redraws.
    var content: Any? = null
    private var onCalculateClickCallback: (() -> Unit)? = null

    // The listener reads this field at click time, so a callback registered after the view is
    // built still takes effect. While it is null, clicks do nothing.
    fun onCalculateClickCallback(calculateCallback: () -> Unit) {
        onCalculateClickCallback = calculateCallback
    }

    override fun view() {
        backgroundResource(R.drawable.light_gray_border_white_badge)
        margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_small))
        padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_small))

        linearLayout {
            size(WRAP_CONTENT, WRAP_CONTENT)
            centerVertical()
            // Keeps the text column left of the button, so a long result cannot overlap it.
            toLeftOf(calculateId)
            orientation(VERTICAL)
            alignParentLeft()

            textView {
                id(contentResultId)
                size(WRAP_CONTENT, WRAP_CONTENT)
                // Recomputed on every render from the global store state and the current content.
                text(FormulaUtils.getStringResult(DpmsApplication.redukt.state, content.parseValue()))
                textSize(context.sp(R.dimen.subtitle_text_size))
                textColor(context.color(R.color.font_basic))
                Font.fontWeight(context, FontWeight.W500)
            }

            textView {
                id(labelResultId)
                size(WRAP_CONTENT, WRAP_CONTENT)
                text(context.getString(R.string.calculation_result))
                textSize(context.sp(R.dimen.body_text_size))
                textColor(context.color(R.color.font_more_details))
            }
        }

        textView {
            id(calculateId)
            size(context.dp(R.dimen.width_calculate_button), MATCH_PARENT)
            margin(0, context.dp(R.dimen.margin_small))
            alignParentRight()
            text(context.getString(R.string.calculate).capitalize())
            textColor(context.color(R.color.font_light))
            backgroundResource(R.drawable.rounded_calculate_button)
            gravity(Gravity.CENTER)
            // The init block attaches the click listener when the view is created.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    onCalculateClickCallback?.let { it() }
                }
            }
        }
    }

    fun content(c: Any?) {
        render { content = change(content, c) }
    }
}
