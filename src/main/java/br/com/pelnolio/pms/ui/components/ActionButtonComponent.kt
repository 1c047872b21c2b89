/*
 * Draws a full-width, rounded blue action bar with an optional icon and a centered label as an
 * Anvil component. Callers change it through label(), icon() and onButtonClick(). The two setters
 * store the value and call render() so view() draws again, while the click callback is read only
 * when a click happens.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ActionButtonComponent(context: Context) : LinearLayoutComponent(context) {

    private var label: String? = null
    private var icon: Int? = null
    private var onClick: (() -> Unit)? = null

    override fun view() {
        size(MATCH, context.dp(R.dimen.bottom_action_bar_height))
        orientation(LinearLayout.HORIZONTAL)
        backgroundResource(R.drawable.rounded_blue_action_button)
        margin(context.dp(R.dimen.margin_default))
        gravity(Gravity.CENTER)

        imageView {
            // With no icon the image is hidden, but backgroundResource still needs a resource id,
            // so the done icon is the fallback.
            visibility(icon != null)
            margin(context.dp(R.dimen.margin_default))
            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
            backgroundResource(icon ?: R.drawable.ic_done_white_24)
        }

        textView {
            size(WRAP, MATCH)
            text(label)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_button_default))
            gravity(Gravity.CENTER)
        }

        // The listener is attached in init and reads onClick at click time, so a callback set
        // later by onButtonClick works without redrawing.
        init {
            Anvil.currentView<View>().setOnClickListener {
                onClick?.invoke()
            }
        }
    }

    fun onButtonClick(callback: () -> Unit) {
        onClick = callback
    }

    fun icon(icon: Int?) {
        // Returns early when the value is unchanged, which avoids a needless render() call.
        if (this.icon == icon) return
        this.icon = icon
        render()
    }

    fun label(label: String) {
        if (this.label == label) return
        this.label = label
        render()
    }
}
