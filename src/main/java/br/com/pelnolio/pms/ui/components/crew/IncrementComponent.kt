/*
 * Shows a number between a minus and a plus icon button, with a title underneath, so the user can
 * step the number by one. Each click goes through setState, which changes number, passes the new
 * value to the result callback and re-renders. The minus button's click and its dimming share one
 * rule, canDecrement, so a dimmed button also ignores clicks.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.Gravity.CENTER
import android.view.Gravity.CENTER_HORIZONTAL
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class IncrementComponent(context: Context) : LinearLayoutComponent(context) {
    companion object {
        val minusButtonId = View.generateViewId()
        val plusButtonId = View.generateViewId()
    }

    // Current count; number(Int) sets it without rendering, so the new value shows on the next
    // render.
    private var number: Int = 0
    private var negativeAllowed: Boolean = false
    private var resultCallback: ((number: Int) -> Unit)? = null
    private var title = ""

    override fun view() {
        orientation(LinearLayout.VERTICAL)
        backgroundResource(R.drawable.background_field)
        content()
    }

    private fun title() {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, context.dp(R.dimen.margin_xx_default), 0, 0)
            text(title)
            textColor(context.color(R.color.font_alternate))
            gravity(CENTER_HORIZONTAL)
            maxLines(1)
        }
    }

    // The title is added after the button row, so it appears below the number.
    private fun content() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)
            gravity(CENTER)

            minusButton()
            number()
            plusButton()
        }

        title()
    }

    private fun minusButton() {
        renderButton(iconResource = R.drawable.ic_baseline_remove_circle_24, id = minusButtonId, alignLeft = true) {
            setState {
                // For example, without negatives, a count of 2 becomes 1 and the callback receives
                // 1. A count of 1 stays unchanged and the callback is not called.
                if (number.canDecrement(negativeAllowed)) {
                    number--
                    resultCallback?.invoke(this.number)
                }
            }
        }
    }

    private fun number() {
        textView {
            textSize(context.sp(R.dimen.title_text_size))
            centerInParent()
            text(number.toString())
            textColor(context.color(R.color.font_basic))
            margin(context.dp(R.dimen.margin_default), 0)
            maxLines(1)
        }
    }

    private fun plusButton() {
        renderButton(iconResource = R.drawable.ic_baseline_add_circle_24, id = plusButtonId, alignRight = true) {
            setState {
                // There is no upper bound here, so each click adds one and reports the new value.
                number++
                resultCallback?.invoke(number)
            }
        }
    }

    private fun renderButton(
        iconResource: Int,
        id: Int,
        alignRight: Boolean? = null,
        alignLeft: Boolean? = null,
        callback: () -> Unit
    ) {
        imageView {
            DSL.id(id)
            centerVertical()
            centerHorizontal()
            // The let runs for any non-null value, false included, so only null skips the
            // alignment.
            alignRight?.let {
                alignParentRight()
            }
            alignLeft?.let {
                // The decrement button is dimmed while it can't be used
                alpha(if (!number.canDecrement(negativeAllowed)) 0.5f else 1.0f)
                alignParentLeft()
            }
            margin(context.dp(R.dimen.margin_xx_medium), 0)
            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
            backgroundResource(iconResource)
            // Set in init, so the listener is attached once when the view is created and then
            // calls callback on every click.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    callback()
                }
            }
        }
    }

    fun number(number: Int) {
        this.number = number
    }

    // Runs the change, then render() redraws so the number text and the minus button's alpha match
    // the new count.
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    fun negativeAllowed(negativeAllowed: Boolean) {
        this.negativeAllowed = negativeAllowed
    }

    fun result(callback: (number: Int) -> Unit) {
        this.resultCallback = callback
    }

    fun title(title: String) {
        this.title = title
    }

    // Without negatives allowed, the number never goes below one
    private fun Int.canDecrement(negativeAllowed: Boolean): Boolean {
        // With negatives allowed this is always true. Otherwise, 2 gives true, while 1, 0 or -3
        // give false.
        return (negativeAllowed || (!negativeAllowed && this > 1))
    }
}
