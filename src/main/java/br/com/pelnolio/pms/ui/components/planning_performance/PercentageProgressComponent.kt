/*
 * Renders a progress selector: a title over one horizontal row of six fixed percentage buttons and
 * an "other" button that opens a NumberPad for a custom value. The chosen fraction lives in
 * progress, and lastProgress acts as a floor: fixed buttons at or below it ignore clicks, and
 * picker values below it are raised to it with a toast. Each change goes through setState, which
 * mutates first and then calls render so Anvil redraws the buttons, and passes the new fraction to
 * resultCallback. The custom picker only opens after activity() has supplied a live StateActivity.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.percentFormatted
import br.com.pelnolio.pms.models.extensions.toPercent
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.NumberPad
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.toast.StandardToast
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PercentageProgressComponent(context: Context): LinearLayoutComponent(context) {

    // Held weakly; if it was never set or has been collected, tapping "other" does nothing.
    private var activity: WeakReference<StateActivity>? = null

    private var callback: (() -> Unit)? = null

    // Raw number typed into the NumberPad, for example 35 for 0.35.
    private var percent = 0.0
    var progress = 0.0
    // Lower bound for progress. It gates fixed-button clicks and picker results, and it changes
    // the text color of fixed buttons below it.
    private var lastProgress = 0.0

    private var resultCallback: ((Double) -> Unit)? = null

    override fun view() {
        orientation(LinearLayout.VERTICAL)

        size(MATCH_PARENT, WRAP_CONTENT)

        margin(
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_xx_medium))

        title()

        linearLayout {
            orientation(LinearLayout.HORIZONTAL)

            gravity(Gravity.CENTER_VERTICAL)

            weightSum(1f)

            // Active state is an exact Double equality against each literal, so only progress
            // values that equal these literals exactly highlight a fixed button.
            renderPercentButton(0.1, progress == 0.1, 0.13f, isFirst = true, id = tenButtonId)

            renderPercentButton(0.2, progress == 0.2, 0.13f, id = twentyButtonId)

            renderPercentButton(0.4, progress == 0.4, 0.13f, id = fortyButtonId)

            renderPercentButton(0.5, progress == 0.5, 0.13f, id = fiftyButtonId)

            renderPercentButton(0.8, progress == 0.8, 0.13f, id = eightyButtonId)

            renderPercentButton(1.0, progress == 1.0, 0.13f, id = hundredButtonId)

            // Six fixed buttons at 0.13 plus this one at 0.22 add up to the weightSum of 1. This
            // button shows the current progress as its value.
            renderPercentButton(progress, isOtherActive(), 0.22f , true, isLast = true, id = otherButtonId)
        }
    }

    private fun title() {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(
                    0,
                    0,
                    0,
                    context.dp(R.dimen.margin_default))
            text(context.getString(R.string.progress))
            textColor(context.color(R.color.font_alternate))

            Font.fontWeight(context, FontWeight.W500)

            maxLines(1)
        }
    }

    private fun renderPercentButton(
            value: Double,
            active: Boolean,
            buttonSize: Float,
            otherText: Boolean = false,
            isFirst: Boolean? = null,
            isLast: Boolean? = null,
            id: Int) {
        linearLayout {
            id(id)
            orientation(LinearLayout.HORIZONTAL)

            size(0, MATCH_PARENT)

            weight(buttonSize)

            margin(context.dp(R.dimen.margin_default))

            // Any non-null flag, even false, replaces the uniform margin with one that leaves out
            // the margin on the row's outer edge.
            isFirst?.let {
                margin(
                       0,
                       context.dp(R.dimen.margin_default),
                       context.dp(R.dimen.margin_default),
                       context.dp(R.dimen.margin_default))
            }

            isLast?.let {
                margin(
                       context.dp(R.dimen.margin_default),
                       context.dp(R.dimen.margin_default),
                       0,
                       context.dp(R.dimen.margin_default))
            }

            baselineAligned(false)

            gravity(Gravity.CENTER)

            backgroundResource(getBackgroundResource(active))

            // The listener is installed once, when the view is created, and captures this button's
            // value and otherText.
            init {
                val view = Anvil.currentView<View>()
                view.setOnClickListener {
                    if (otherText) {
                        openProgressPicker()
                    } else {
                        // Strict comparison: with lastProgress 0.4, the 10%, 20% and 40% buttons
                        // are ignored.
                        if (lastProgress < value) {
                            setState {
                                this.progress = value
                                resultCallback?.invoke(progress)
                            }
                        }
                    }
                }
            }

            textView {
                size(WRAP_CONTENT, MATCH_PARENT)

                gravity(Gravity.CENTER)
                margin(0, context.dp(R.dimen.margin_medium))

                padding(context.dp(R.dimen.padding_small))

                textColor(getColorTextResource(active, value, otherText))

                // The "other" button shows its label until a custom value is active, then shows
                // that percentage.
                if (otherText && !active) {
                    text(context.getString(R.string.other))
                } else {
                    text(getFormattedPercentValue(value))
                }

                Font.fontWeight(context, FontWeight.W700)
            }
        }
    }

    private fun getFormattedPercentValue(value: Double): String {
        // Values with a fractional percent use the detailed format, for example 0.125 gives 12.5.
        // Whole percents such as 0.5, which gives 50, use zero decimals.
        if ((value * 100) % 1 > 0) {
            return value.percentFormatted
        } else {
            return value.toPercent(0)
        }
    }

    // True for any non-zero value that is not one of the six fixed fractions. A progress of 0
    // therefore leaves every button inactive.
    private fun isOtherActive(): Boolean {
        return progress != 0.0 &&
               progress != 0.1 &&
               progress != 0.2 &&
               progress != 0.4 &&
               progress != 0.5 &&
               progress != 0.8 &&
               progress != 1.0
    }

    fun activity(value: StateActivity) {
        activity = WeakReference(value)
    }

    fun callback(f: () -> Unit) {
        callback = f
    }

    // Unlike assigning the public progress property directly, this setter also re-renders.
    fun progress(value: Double) {
        progress = value
        render()
    }

    fun lastProgress(value: Double) {
        lastProgress = value
    }

    fun onSetPercentageCallback(f: (Double) ->Unit) {
        resultCallback = f
    }

    // The mutation runs before render so the redraw sees the new state.
    fun setState(f: () -> Unit) {
        f()
        render()
    }

    private fun getColorTextResource(active: Boolean, value: Double, otherText: Boolean): Int {
        if (active) {
            return context.color(R.color.font_button_default)
        }

        // Fixed buttons strictly below lastProgress get the same text color as the active button.
        // A button equal to lastProgress keeps the basic color.
        if (!otherText && lastProgress > value) {
            return context.color(R.color.font_button_default)
        }

        return context.color(R.color.font_basic)
    }

    private fun openProgressPicker() {
        activity?.get()?.let { activity ->
            NumberPad(context).apply {
               suffix("%")
               initialValue(progress * 100)
               okCallback {
                   percent = it.toDouble()
                   // The NumberPad works in percent, so 35 becomes 0.35.
                   progress = percent / 100

                   // Progress may not drop below the last recorded progress
                   if (progress < lastProgress) {
                        // The warning message is filled with lastProgress, formatted the same way
                        // as the button labels.
                        StandardToast.show(activity, this@PercentageProgressComponent.getString(R.string.progress_less_message)
                                .format(getFormattedPercentValue(lastProgress)), 1)

                       progress = lastProgress
                   }

                   // progress is already updated, so this block only reports it, and setState then
                   // re-renders.
                   setState {
                       resultCallback?.invoke(progress)
                   }
               }
               show()
            }
        }
    }

    private fun getBackgroundResource(active: Boolean): Int {
        if (active) {
            return R.drawable.rounded_button_active_default
        }

        return R.drawable.rounded_light_action_button
    }

    // These ids are generated once per process and shared by every instance, so each button keeps
    // the same id across re-renders.
    companion object {
        val tenButtonId = View.generateViewId()
        val twentyButtonId = View.generateViewId()
        val fortyButtonId = View.generateViewId()
        val fiftyButtonId = View.generateViewId()
        val eightyButtonId = View.generateViewId()
        val hundredButtonId = View.generateViewId()
        val otherButtonId = View.generateViewId()
    }

}
