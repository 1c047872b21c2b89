/*
 * Shows a confirmation dialog with a title, a subtitle and a row of cancel and confirm buttons,
 * all laid out with Anvil's DSL. Callers fill the text fields and a callback through the setters,
 * or through the companion show() which copies them from a ConfirmationDialogPayload, and then
 * show the dialog. The overridden buildActionBar, properties and content hooks read those fields
 * while rendering. Pressing a button reports NO or YES to the callback, then dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.ConfirmationDialogPayload
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.minHeight
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.size
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class NewConfirmationDialog(context: Context) : BaseDialog(context) {
    private var title: String = ""
    private var subtitle: String? = null
    /**
     * Read from resources at construction, so the confirm button has a label even when no text is
     * supplied.
     */
    private var confirmButtonText: String = context.getString(R.string.ok)
    /**
     * An empty default keeps the cancel button hidden, since renderButtons shows it only for
     * non-blank text; whitespace-only text hides it too.
     */
    private var cancelButtonText: String = ""
    /**
     * When this stays null, both buttons still dismiss the dialog but report nothing.
     */
    private var callback: ((ConfirmationType) -> Unit)? = null

    override fun buildActionBar() {
        textView {
            size(MATCH, WRAP)
            gravity(Gravity.CENTER_HORIZONTAL)
            // Large margins on top and both sides with zero at the bottom, so the title sits
            // directly above the subtitle.
            margin(context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_large), 0)
            text(title)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
        }
    }

    override fun properties() {
        id(layoutId)
        size(context.dp(R.dimen.confirmation_dialog_width), WRAP)
        padding(context.dp(R.dimen.padding_xx_medium), context.dp(R.dimen.padding_default))
        backgroundColor(context.color(R.color.background_primary))
        minHeight(context.dp(R.dimen.confirmation_dialog_height))
    }

    override fun content() {
        textView {
            size(MATCH, WRAP)
            margin(context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_xx_medium))
            gravity(Gravity.CENTER_HORIZONTAL)
            text(subtitle)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_alternate))
        }
        renderButtons()
    }

    private fun renderButtons() {
        linearLayout {
            size(MATCH, WRAP)
            // Cancel is added before confirm, so in this horizontal row it sits to the left; each
            // button runs the callback before dismiss().
            weight(1f)
            orientation(LinearLayout.HORIZONTAL)
            margin(context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_xx_medium))
            gravity(Gravity.CENTER_HORIZONTAL)

            renderButton(
                    cancelId,
                    cancelButtonText,
                    properties = {
                        visibility(cancelButtonText.isNotBlank())
                        backgroundResource(R.drawable.background_cancel_button)
                        textColor(context.color(R.color.font_blue))
                    },
                    callback = {
                        callback?.invoke(ConfirmationType.NO)
                        dismiss()
                    })

            // Always visible, unlike cancel, and reports YES.
            renderButton(
                    confirmId,
                    confirmButtonText,
                    properties = { backgroundResource(R.drawable.background_approve) },
                    callback = {
                        callback?.invoke(ConfirmationType.YES)
                        dismiss()
                    })
        }
    }

    /**
     * Applies the shared button style first; the properties lambda then layers per-button settings
     * on top.
     */
    private fun renderButton(id: Int, label: String, properties: () -> Unit, callback: () -> Unit) {
        textView {
            id(id)
            size(WRAP, WRAP)
            weight(0.5f)
            gravity(Gravity.CENTER)
            padding(context.dp(R.dimen.padding_xx_medium), context.dp(R.dimen.padding_medium))
            text(label)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_light))
            Font.fontWeight(context, FontWeight.W400)
            // Runs after the default font_light colour, so a colour set here (font_blue for
            // cancel) replaces it, while the margin set afterwards stays common to both buttons.
            properties()
            margin(context.dp(R.dimen.margin_default))
            // Anvil runs init only when the view is first created, so the click listener is
            // attached once and not on every re-render.
            init {
                Anvil.currentView<View>().setOnClickListener { callback() }
            }
        }
    }

    companion object {
        /**
         * Generated once in the companion, so every instance of this dialog reuses the same three
         * view ids.
         */
        val layoutId: Int = View.generateViewId()
        val cancelId: Int = View.generateViewId()
        val confirmId: Int = View.generateViewId()

        /**
         * Null button texts in the payload leave the defaults in place: an OK confirm label and a
         * hidden cancel button.
         */
        fun show(
                context: Context,
                payload: ConfirmationDialogPayload,
                callback: ((ConfirmationType) -> Unit)? = null
        ) {
            NewConfirmationDialog(context).apply {
                title(payload.title)
                subtitle(payload.subtitle)

                payload.confirmButtonText?.also {
                    confirmButtonText(it)
                }

                payload.cancelButtonText?.also {
                    cancelButtonText(it)
                }

                // `this.` reaches the member setter rather than the parameter of the same name,
                // and the wrapper lets a null caller callback pass through harmlessly.
                this.callback {
                    callback?.invoke(it)
                }

                // Called after every setter, so the first render already sees the payload values.
                show()
            }
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun confirmButtonText(confirmButtonText: String) {
        this.confirmButtonText = confirmButtonText
    }

    fun cancelButtonText(cancelButtonText: String) {
        this.cancelButtonText = cancelButtonText
    }

    /**
     * Like the other setters, this only stores the value; it has to be called before the dialog is
     * shown to affect the first render.
     */
    fun callback(callback: (ConfirmationType) -> Unit) {
        this.callback = callback
    }
}
