/*
 * Draws a bottom action bar with Anvil: a delete and an edit button side by side when the style is
 * EDITION_BAR_STYLE, otherwise one full-width save button. A global layout listener hides the bar
 * while the keyboard seems open and re-renders on each layout pass. saveButtonText and
 * buttonsEnabled re-render only when their value changes, but barStyle and showSaveIcon only store
 * the value, so they show up at the next render. Click handlers sit in nullable properties that
 * are read at click time, so they can be set before or after the first render.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class BottomActionBarComponent(context: Context): LinearLayoutComponent(context) {

    // Only EDITION_BAR_STYLE is matched in view(); CONFIRM_BAR_STYLE, FLOATING_BAR_STYLE and any
    // other number all draw the save button. saveButtonId is generated once and shared by every
    // instance.
    companion object {
        const val EDITION_BAR_STYLE = 2
        const val CONFIRM_BAR_STYLE = 1
        const val FLOATING_BAR_STYLE = 3
        const val BUTTON_LEFT_FOOTER_ACTIONS = 101
        const val BUTTON_RIGHT_FOOTER_ACTIONS = 102
        const val BOTTOM_ACTION_BAR_TAG = "BOTTOM_ACTION_BAR"
        val saveButtonId = View.generateViewId()
    }

    private var barStyle = CONFIRM_BAR_STYLE
    var keyboardVisible = false
    private var buttonsEnabled: Boolean = true

    private var showSaveIcon: Boolean = false
    private var saveButtonText: String? = null

    // The keyboard is taken as open when it hides more than 35% of the root view's height
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Example: root view 2000 px and parent 1200 px gives 800 px hidden, which is more than
        // 700 (35% of 2000), so the keyboard counts as visible.
        val hiddenHeight = rootView.height - (parent as ViewGroup).height
        keyboardVisible = hiddenHeight > rootView.height * 0.35
        render()
    }

    init {
        // Registered here and removed in onDetachedFromWindow, so the listener does not outlive
        // the attached view.
        viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun view() {
        orientation(LinearLayout.HORIZONTAL)
        // The whole bar is hidden, not only its buttons, while the keyboard is taken as open.
        visibility(!keyboardVisible)
        tag(BOTTOM_ACTION_BAR_TAG)

        // barStyle is read on every render, so a change made through barStyle() shows at the next
        // render.
        when(barStyle) {
            EDITION_BAR_STYLE -> {
                renderDeleteButton()
                renderEditButton()
            }
            else -> {
                renderSaveButton()
            }
        }
    }

    private fun renderDeleteButton() {
        val margin = context.dp(R.dimen.margin_default)
        val paddingNormal = context.dp(R.dimen.padding_small)
        val iconSize = context.dp(R.dimen.icon_button_size)

        linearLayout {
            id(BUTTON_LEFT_FOOTER_ACTIONS)

            orientation(LinearLayout.HORIZONTAL)
            // Width 0 with weight 0.5 makes the delete and edit buttons split the row evenly.
            size(0, MATCH_PARENT)
            weight(0.5f)
            margin(margin)
            baselineAligned(false)
            backgroundResource(R.drawable.rounded_light_blue_action_button)
            weightSum(1f)
            gravity(Gravity.CENTER)

            // Called inside this linearLayout block, so the alpha and the listener apply to this
            // button, not to the bar. The lambda reads onClickDeleteButton on each click, so the
            // latest handler is used.
            setButtonAvailability { onClickDeleteButton?.invoke() }

            imageView {
                size(iconSize, iconSize)
                backgroundResource(R.drawable.ic_delete_grey_action)
            }

            textView {
                size(WRAP_CONTENT, MATCH_PARENT)
                gravity(Gravity.CENTER)
                padding(paddingNormal)
                text(context.getString(R.string.delete).toUpperCase())
                textColor(context.color(R.color.font_blue))
                Font.fontWeight(context, FontWeight.W500)
            }
        }
    }

    private fun renderEditButton() {
        val margin = context.dp(R.dimen.margin_default)
        val paddingNormal = context.dp(R.dimen.padding_small)
        val iconSize = context.dp(R.dimen.icon_button_size)

        linearLayout {
            id(BUTTON_RIGHT_FOOTER_ACTIONS)

            orientation(LinearLayout.HORIZONTAL)
            size(0, MATCH_PARENT)
            weight(0.5f)
            margin(margin)
            baselineAligned(false)
            backgroundResource(R.drawable.rounded_blue_action_button)
            gravity(Gravity.CENTER)

            setButtonAvailability { onClickEditButton?.invoke() }

            imageView {
                size(iconSize, iconSize)
                backgroundResource(R.drawable.ic_edit_white_action)
            }

            textView {
                size(WRAP_CONTENT, MATCH_PARENT)
                gravity(Gravity.CENTER)
                padding(paddingNormal)
                text(context.getString(R.string.edit).toUpperCase())
                textColor(context.color(R.color.font_button_default))
                bold()
            }
        }
    }

    private fun renderSaveButton() {
        linearLayout {
            // Every bar uses the same id, so other code can find the save button through it.
            id(saveButtonId)
            size(MATCH_PARENT, MATCH_PARENT)
            orientation(LinearLayout.HORIZONTAL)

            backgroundResource(R.drawable.rounded_blue_action_button)

            margin(context.dp(R.dimen.margin_default))
            gravity(Gravity.CENTER)

            setButtonAvailability { onClickSaveButton?.invoke() }

            imageView {
                // showSaveIcon does not trigger a render itself, so set it before the next render.
                visibility(showSaveIcon)
                margin(0, 0, context.dp(R.dimen.margin_default), 0)
                size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
                backgroundResource(R.drawable.ic_done_white_24)
            }

            textView {
                size(WRAP_CONTENT, MATCH_PARENT)
                // Until saveButtonText() is called the text is null.
                text(saveButtonText)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(R.color.font_button_default))
                gravity(Gravity.CENTER)
            }
        }
    }

    var onClickDeleteButton: (() -> Unit)? = null
    var onClickEditButton: (() -> Unit)? = null
    var onClickSaveButton: (() -> Unit)? = null

    // Acts on Anvil's current view, so it must be called inside the block of the view being
    // configured.
    private fun setButtonAvailability(callback: (() -> Unit)?) {
        if (buttonsEnabled) {
            alpha(1f)

            // The click listener is set on every render, so an enabled button always has it.
            Anvil.currentView<View>().setOnClickListener { _ ->
                callback?.invoke()
            }
        } else {
            // Disabled buttons are dimmed to 20% and their click listener is removed.
            alpha(0.2f)
            Anvil.currentView<View>().setOnClickListener(null)
        }
    }

    fun barStyle(barStyle: Int) {
        // Does not re-render; the new style appears at the next render.
        this.barStyle = barStyle
    }

    fun onClickSaveButton(callback: () -> Unit) {
        onClickSaveButton = callback
    }

    fun onClickEditButton(callback: () -> Unit) {
        onClickEditButton = callback
    }

    fun onClickDeleteButton(callback: () -> Unit) {
        onClickDeleteButton = callback
    }

    fun saveButtonText(saveButtonText: String) {
        // Skips render() when the text has not changed, which avoids redrawing the bar for a
        // repeated value.
        if (this.saveButtonText == saveButtonText) return
        this.saveButtonText = saveButtonText
        render()
    }

    fun buttonsEnabled(buttonsEnabled: Boolean) {
        // Same guard: render() runs only when the enabled state really changes.
        if (this.buttonsEnabled == buttonsEnabled) return
        this.buttonsEnabled = buttonsEnabled
        render()
    }

    fun showSaveIcon(showSaveIcon: Boolean) {
        // Only stores the flag; it has no effect until something else triggers a render.
        this.showSaveIcon = showSaveIcon
    }
}
