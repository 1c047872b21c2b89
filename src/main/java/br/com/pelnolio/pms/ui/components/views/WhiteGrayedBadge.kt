/*
 * Shows centered, padded text in a frame layout, on the textBackground drawable and in
 * badgeTextColor. content() redraws when the text changes, while the color and background setters
 * only store values for the next view() run.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class WhiteGrayedBadge(context: Context): FrameLayoutComponent(context) {

    private var badgeTextColor = context.color(R.color.font_alternate)
    private var textBackground = R.drawable.rounded_grey_border_badge
    // This is public, so assigning it directly skips the redraw that content() triggers.
    var content: String? = null

    override fun view() {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            backgroundResource(textBackground)
            text(content)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(badgeTextColor)
            gravity(Gravity.CENTER)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    fun content(content: String) {
        // Equal text returns early, so repeated calls with the same string cause no render().
        if (this.content == content) return

        this.content = content
        render()
    }

    fun badgeTextColor(badgeTextColor: Int) {
        // There is no render() here, so the new color appears only when view() next runs.
        if (this.badgeTextColor == badgeTextColor) return

        this.badgeTextColor = badgeTextColor
    }

    fun textBackground(textBackground: Int) {
        if (this.textBackground == textBackground) return

        this.textBackground = textBackground
    }
}
