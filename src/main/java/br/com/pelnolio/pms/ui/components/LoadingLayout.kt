/*
 * Draws a full-screen loading overlay with Anvil: a translucent backdrop covering the parent, then
 * a centered progress bar with an optional message above it. The backdrop is drawn first so the
 * text and spinner sit on top of it. Callers set the text through message(), which stores it and
 * asks for a re-render. While the message stays null, the text view is hidden.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class LoadingLayout(context: Context) : RelativeLayoutComponent(context) {
    private var message: String? = null

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)

        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(context.color(R.color.background_primary))
            // Because the backdrop is clickable, it takes touches, so views under the overlay
            // don't receive them.
            clickable(true)
            DSL.alpha(0.6f)
        }

        renderContent()
    }

    private fun renderContent() {
        textView {
            id(messageId)
            // The message is placed by the spinner's id, which is why both ids live in the
            // companion object and not per instance.
            above(progressBarId)
            visibility(message != null)
            centerInParent()
            textSize(context.sp(R.dimen.subheading_text_size))
            text(message)
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
            margin(0, context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default))
        }

        progressBar {
            id(progressBarId)
            padding(context.dp(R.dimen.padding_small))
            size(WRAP_CONTENT, WRAP_CONTENT)
            centerInParent()
            indeterminateTintList(ColorStateList.valueOf(context.color(R.color.brand_red)))
            backgroundColor(context.color(R.color.background_secondary))
            backgroundResource(R.drawable.background_progress_circle)
        }
    }

    fun message(message: String) {
        this.message = change(this.message, message)
        renderIfChanged()
    }

    companion object {
        /**
         * Generated once per process and shared by every instance, so the id passed to above() is
         * the same one the progress bar receives.
         */
        val progressBarId = RelativeLayout.generateViewId()
        val messageId = RelativeLayout.generateViewId()
    }
}
