/*
 * Lays out a toast body with the Anvil DSL as a horizontal row: the icon first, then the message.
 * The background drawable is tinted with backgroundColor and the text uses fontColor. Both colours
 * default to the context's theme colours; StandardToast.show relies on these defaults, while
 * StandardToast.error passes its own.
 */
package br.com.pelnolio.pms.ui.toast

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.DSL.*

class ToastView(
    context: Context,
    private val imagePosition: Int,
    val message: String,
    private val backgroundColor: Int = context.color(R.color.background_primary),
    private val fontColor: Int = context.color(R.color.font_basic)
) : LinearLayoutComponent(context) {

    override fun view() {
        size(MATCH, WRAP)
        orientation(LinearLayout.HORIZONTAL)
        padding(context.dp(R.dimen.padding_medium))
        backgroundResource(R.drawable.background_toast)
        backgroundTintList(ColorStateList.valueOf(backgroundColor))

        imageView {
            size(WRAP, WRAP)
            margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
            gravity(Gravity.CENTER_VERTICAL)
            imageResource(R.drawable.ic_toast)
            // imagePosition becomes the drawable's level, so the icon shown depends on how
            // ic_toast maps levels such as the ICON_TYPE constants.
            imageLevel(imagePosition)
        }

        textView {
            size(WRAP, WRAP)
            layoutGravity(Gravity.CENTER_VERTICAL)
            gravity(Gravity.CENTER_VERTICAL)
            textColor(fontColor)
            text(message)
        }
    }

}
