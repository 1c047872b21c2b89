/*
 * Draws a full-screen success screen with Anvil: a check image, a headline, a subtitle and a
 * continue button on a success-colored background. The pieces are placed by id-based rules inside
 * a relative layout. view() delegates to renderContent, which calls renderContinueButton last so
 * the button can sit below the subtitle. The click handler is stored through
 * onClickButton(callback) and read only when a click happens, so it can be set before or after
 * rendering.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

/**
 * Anvil Component implementation, create complete Screen reactive to the AppState
 */
class CreateCompleteLayout(context: Context): ReactiveLinearComponent(context) {

    // These ids are generated once, when the companion initializes, and every instance shares
    // them. The above and below rules therefore point at the same views on every render.
    companion object {
        val completeTextId = View.generateViewId()
        val successfullyTextId = View.generateViewId()
    }

    // Stays null until onClickButton(callback) is called. Clicks made before that do nothing
    // because of the safe call in the listener.
    private var onClickButton: (() -> Unit)? = null

    // AppState updates are ignored, so this screen never changes after it is first drawn.
    override fun onChanged(state: AppState) {}

    override fun view() {
        renderContent()
    }

    private fun renderContent() {
        relativeLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(context.color(R.color.alert_success))

            imageView {
                // The layout is built upward from the centered subtitle: the image goes above the
                // headline, and the headline goes above the subtitle.
                above(completeTextId)
                centerInParent()
                margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)
                size(context.dp(R.dimen.continue_button_width), context.dp(R.dimen.continue_button_width))
                backgroundResource(R.drawable.round_check_circle)
            }

            textView {
                id(completeTextId)
                above(successfullyTextId)
                centerInParent()
                textSize(context.sp(R.dimen.title_section_x_text_size))
                // The whole string is lowercased, then only its first character is capitalized and
                // "!" is appended. For example, "ALL DONE" becomes "All done!".
                text("${getString(R.string.complete_create_layout).toLowerCase().capitalize()}!")
                textColor(Color.WHITE)
                Font.fontWeight(context, FontWeight.W500)
                margin(0, context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default))
            }

            textView {
                id(successfullyTextId)
                centerInParent()
                textSize(context.sp(R.dimen.title_x_text_size))
                text(String.format(getString(R.string.create_successfully)))
                textColor(context.color(R.color.font_light))
                margin(0, 0, 0, context.dp(R.dimen.margin_medium))
            }

            renderContinueButton()
        }
    }

    /**
     * Function for render the button to continue
     */
    private fun renderContinueButton() {
        linearLayout {
            // The button continues the chain downward from the subtitle, which is why the subtitle
            // needs its own id.
            below(successfullyTextId)
            centerInParent()
            orientation(LinearLayout.HORIZONTAL)
            size(context.dp(R.dimen.continue_button_width), context.dp(R.dimen.continue_button_height))
            margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large))
            baselineAligned(false)
            backgroundResource(R.drawable.rounded_light_action_button)
            gravity(Gravity.CENTER)

            // init runs when the view is created, not on every render, so only one listener is
            // attached. That listener reads the field at click time, so a callback set later still
            // takes effect.
            init {
                Anvil.currentView<View>().setOnClickListener { onClickButton?.invoke() }
            }

            textView {
                size(MATCH_PARENT, MATCH_PARENT)
                gravity(Gravity.CENTER)
                padding(context.dp(R.dimen.padding_default))
                text(getString(R.string.continue_))
                Font.fontWeight(context, FontWeight.W500)
                textSize(context.sp(R.dimen.title_section_text_size))
                textColor(context.color(R.color.font_basic))
            }
        }
    }

    // Replaces any callback set earlier; only the most recent one is invoked.
    fun onClickButton(callback: () -> Unit) {
        onClickButton = callback
    }

}
