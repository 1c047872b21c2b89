/*
 * Renders a vertical block with a title and a horizontal row of two toggle buttons, percentage and
 * quantity, through Anvil's DSL. The private percentageSelected flag decides which of the two is
 * drawn active: the active one gets the active background, a visible check icon and the button
 * text color. Tapping either button sets the flag from that button's label, passes it to the
 * callback registered through onSelectProgressTypeCallback, and calls render so the new styling is
 * drawn.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ProgressByComponent(context: Context) : LinearLayoutComponent(context) {

    private var onSelectProgressTypeCallback: ((Boolean) -> Unit)? = null

    // Starts as true, so the percentage button is active on first render.
    private var percentageSelected = true

    private var callback: (() -> Unit)? = null

    companion object {
        /**
         * Generated once for the class, so every instance gives its button row this same id.
         */
        val buttonsId = View.generateViewId()
    }

    override fun view() {
        renderProgressBy()
    }

    private fun renderProgressBy() {
        orientation(LinearLayout.VERTICAL)
        margin(
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_xx_medium)
        )
        val progressBy = context.getString(R.string.progress_by)
        renderTitle(progressBy)

        linearLayout {
            id(buttonsId)
            orientation(LinearLayout.HORIZONTAL)
            val percentage = context.getString(R.string.percentage)
            // The two buttons get opposite flags, so exactly one of them is active on each render.
            button(percentage, percentageSelected, View.generateViewId())
            val quantity = context.getString(R.string.quantity)
            button(quantity, !percentageSelected, View.generateViewId())
        }
    }

    private fun renderTitle(title: String) {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            text(title)
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }
    }

    // The textViewId is passed in so the icon can be positioned against the label, which is given
    // the same id below.
    private fun button(value: String, active: Boolean, textViewId: Int) {
        relativeLayout {
            val width = context.dp(R.dimen.max_width_status_badge)
            val height = context.dp(R.dimen.icon_large)
            size(width, height)
            margin(
                0,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_xx_medium),
                0
            )
            if (active) {
                backgroundResource(R.drawable.rounded_button_active_default)
            } else {
                backgroundResource(R.drawable.rounded_button_inactive_histories)
            }
            // Anvil runs init only when the view is first created, so the click listener is
            // attached once and not on every render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // The tapped button's label decides which progress type is selected
                    percentageSelected =
                        value == context.getString(R.string.percentage)
                    // If no callback was registered, the tap only updates the flag and re-renders.
                    onSelectProgressTypeCallback?.invoke(percentageSelected)
                    render()
                }
            }

            imageView {
                val dim = context.dp(R.dimen.icon_s_tiny)
                size(dim, dim)
                margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_small), 0)
                // The check icon is shown only on the active button.
                visibility(active)
                // Places the icon to the left of the centered label that gets textViewId at its id
                // call.
                toLeftOf(textViewId)
                centerVertical()
                backgroundResource(R.drawable.ic_check_black_24)
                backgroundTintList(
                    ColorStateList.valueOf(
                        context.color(R.color.icon_light)
                    )
                )
            }

            textView {
                id(textViewId)
                size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textSize(context.sp(R.dimen.body_text_size))
                if (active) {
                    textColor(context.color(R.color.font_button_default))
                } else {
                    textColor(context.color(R.color.font_basic))
                }
                text(value)
                centerVertical()
                centerHorizontal()
                maxLines(1)
            }
        }
    }

    // The registered callback receives true when percentage is tapped and false when quantity is
    // tapped.
    fun onSelectProgressTypeCallback(callback: (Boolean) -> Unit) {
        onSelectProgressTypeCallback = callback
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }
}
