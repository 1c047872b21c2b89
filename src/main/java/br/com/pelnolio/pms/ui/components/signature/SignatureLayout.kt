/*
 * Builds an Anvil-rendered vertical screen for capturing a signature: a drawing area with a
 * progress bar and a delete button, a name field, and cancel and save buttons. start seeds the
 * bitmap, name and file path that later render passes read. When no bitmap is held but a path is
 * set, a render shows the progress bar and fetches the image through GalleryBlockComponentHelper.
 * Drawing or loading stores the bitmap and re-renders, which reveals the delete button. The name
 * field commits edits after a 300 ms pause, and save passes the bitmap and the field text to the
 * save callback.
 */
package br.com.pelnolio.pms.ui.components.signature

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.SignatureSignView
import br.com.pelnolio.pms.ui.components.views.columns.GalleryBlockComponentHelper
import br.com.pelnolio.pms.ui.components.views.horizontalProgressBar
import br.com.pelnolio.pms.ui.components.views.signatureSignView
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SignatureLayout(context: Context) : LinearLayoutComponent(context) {

    // Created once when the companion initializes and shared by every instance, so findViewById
    // and rules such as below and alignTop resolve to the same views on each render.
    companion object {
        val signatureLayoutId = generateViewId()
        val signatureViewId = generateViewId()
        val deleteButtonId = generateViewId()
        val loadingGlideBarId = generateViewId()
        val nameFunctionGroupId = generateViewId()
        val actionButtonsLayoutId = generateViewId()
    }

    // Invoked null-safely, so a tap does nothing until a callback is set.
    var cancelCallback: (() -> Unit)? = null
    // Gets the held bitmap, which is null when nothing was drawn or loaded, and the name text.
    var saveCallback: ((Bitmap?, String) -> Unit)? = null

    // Non-null means a signature is held: it shows the delete button, hides the progress bar and
    // stops the remote load.
    var signatureBitmap: Bitmap? = null
    // fillAfter keeps the button in its scaled-out end state after a delete, because the delete
    // tap does not re-render and visibility stays true.
    private val animScaleOut = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_out)
                                    .apply { fillAfter = true }
    // Played when a drawing finishes, and again on every render while a bitmap is held.
    private val animScaleIn = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_in)

    // Seeded by start, committed by the debounced watcher and refreshed by the save click; each
    // render writes it into the edit text.
    private var nameFunction = ""
    // Remote location of an existing signature; an empty value means there is nothing to fetch.
    var filePath = ""

    override fun view() {

        id(signatureLayoutId)
        size(MATCH, MATCH)
        orientation(LinearLayout.VERTICAL)
        backgroundResource(R.color.background_primary)
        gravity(Gravity.CENTER_HORIZONTAL)
        padding(0, context.dp(R.dimen.padding_medium), 0, 0)

        renderSignature()
        renderNameField()
        renderActionButtons()
    }

    private fun renderSignature() {
        relativeLayout {

            size(MATCH, WRAP)
            backgroundResource(R.color.background_primary)
            padding(context.dp(R.dimen.padding_tiny))

            horizontalProgressBar {
                id(loadingGlideBarId)
                size(context.dp(R.dimen.signature_view_width), WRAP)
                centerHorizontal()
                indeterminate(true)
                // Uses the same condition as hasSignatureToLoad, so the bar is shown only while
                // the remote image is pending.
                visibility(signatureBitmap == null && filePath.isNotEmpty())
            }

            signatureSignView {
                id(signatureViewId)
                below(loadingGlideBarId)
                size(context.dp(R.dimen.signature_view_width),
                        context.dp(R.dimen.signature_view_height))
                centerHorizontal()
                signatureBitmap?.let { signature(it) }

                // init runs only when the view is created, so the finish listener is registered
                // once rather than on each render.
                init {
                    // Starts the scale-in, stores the drawn bitmap, then re-renders so the delete
                    // button's visibility becomes true.
                    onFinishDraw {
                        (findViewById<ImageButton>(deleteButtonId))?.startAnimation(animScaleIn)
                        signatureBitmap = it
                        render()
                    }
                }

                //Se for necessário carregar um bitmap no storage remoto
                if (hasSignatureToLoad()) { loadRemoteImage() }

                renderIfChanged()
            }

            imageButton {
                id(deleteButtonId)
                visibility(signatureBitmap != null)
                size(WRAP, WRAP)
                alignTop(signatureViewId)
                alignRight(signatureViewId)
                padding(context.dp(R.dimen.padding_default_views))
                backgroundResource(R.drawable.button_selector)
                imageResource(R.drawable.ic_delete_black)

                //Se possuir uma assinatura deve ser determinada a apresentação
                //do botão de exclusão
                if (signatureBitmap != null) {
                    // This runs on every render pass that has a bitmap, so the scale-in replays
                    // each time render is called.
                    Anvil.currentView<ImageButton>().startAnimation(animScaleIn)
                }

                init {
                    // Clearing does not call render, so the button stays visible in layout terms
                    // and only the fill-after scale-out hides it.
                    Anvil.currentView<View>().setOnClickListener {
                        // Clears the drawing view and resets signatureBitmap.
                        findViewById<SignatureSignView>(signatureViewId).clearSignature()
                        signatureBitmap = null
                        findViewById<ImageButton>(deleteButtonId).startAnimation(animScaleOut)
                    }
                }
            }

        }
    }

    private fun renderNameField() {
        linearLayout {

            id(nameFunctionGroupId)
            defaultContainerSizeParams()
            gravity(Gravity.CENTER_HORIZONTAL)
            padding(context.dp(R.dimen.padding_huge), 0)

            textView {
                size(WRAP, WRAP)
                text(resources.getString(R.string.name_function))
                gravity(Gravity.CENTER_HORIZONTAL)
                textSize(context.sp(R.dimen.body_text_size))
                Font.fontWeight(context, FontWeight.W500)
            }

            editText {
                size(MATCH, WRAP)
                maxLines(1)
                singleLine(true)
                text(nameFunction)
                inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                margin(context.dp(R.dimen.margin_default), 0, 0, 0)
                init {
                    // oldValue and timer are captured by the watcher and persist across edits for
                    // the life of the view.
                    val view = Anvil.currentView<TextView>()
                    var oldValue = view.text.toString()
                    var timer: Timer? = null
                    // Debounces typing: onTextChanged cancels the pending timer and
                    // afterTextChanged schedules a new one. For example, typing "Ana" quickly
                    // leaves only the last keystroke's timer, and 300 ms later nameFunction
                    // becomes "Ana", because "An" was captured before that edit.
                    view.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            val current = Timer()
                            timer = current
                            current.schedule(object : TimerTask() {
                                override fun run() {
                                    // Cancelling the Timer ends its background thread after this
                                    // single task, so finished timers leave no thread running.
                                    current.cancel()
                                    // Fires on the Timer's own thread, 300 ms after the last edit,
                                    // and hands the update to the UI thread; the field only changes
                                    // when the text differs from the value captured before that edit.
                                    view.post {
                                        if (oldValue != view.text.toString()) {
                                            nameFunction = view.text.toString()
                                        }
                                        // Clears the shared reference only if no newer timer
                                        // replaced it while this update was queued.
                                        if (timer === current) timer = null
                                    }
                                }
                            }, 300)
                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int,
                                                       count: Int, after: Int) {
                            // Captures the text before each edit as the baseline that the timer
                            // task compares against.
                            oldValue = view.text.toString()
                        }

                        override fun onTextChanged(s: CharSequence, start: Int,
                                                   before: Int, count: Int) {
                            // Stops the previous countdown before afterTextChanged starts a new
                            // one, so rapid edits never commit intermediate text.
                            timer?.cancel()
                        }
                    })
                }
            }

        }
    }

    private fun renderActionButtons() {
        linearLayout {

            id(actionButtonsLayoutId)
            defaultContainerSizeParams()
            gravity(Gravity.CENTER_HORIZONTAL)

            button {
                defaultButtonParams()
                size(context.dp(R.dimen.button_login_width),
                        context.dp(R.dimen.button_login_height))
                backgroundResource(R.drawable.background_cancel_button)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(R.color.font_blue))
                text(resources.getString(R.string.cancel))
                Font.fontWeight(context, FontWeight.W500)
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        cancelCallback?.invoke()
                    }
                }
            }

            button {

                defaultButtonParams()
                size(context.dp(R.dimen.button_login_width),
                        context.dp(R.dimen.button_login_height))
                margin(context.dp(R.dimen.margin_large),
                        context.dp(R.dimen.margin_default))
                backgroundResource(R.drawable.background_approve)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(R.color.font_light))
                text(resources.getString(R.string.save))
                Font.fontWeight(context, FontWeight.W500)
                init {
                    // Child 1 of the name group is the edit text, since the label is added first.
                    // Reading it here picks up text typed within the last 300 ms, which the
                    // debounce has not yet committed.
                    Anvil.currentView<View>().setOnClickListener {
                        // Reads the current text of the name field before sending it.
                        nameFunction = (findViewById<LinearLayout>(nameFunctionGroupId)
                                .getChildAt(1) as TextView).text.toString()
                        // The bitmap may be null if nothing was drawn, and the name may be empty.
                        saveCallback?.invoke(signatureBitmap, nameFunction)
                    }
                }

            }

        }
    }

    /**
     * Propriedades que se repetem na criação do botões
     */
    private fun defaultButtonParams() {
        // Applied first, so the size and text color that each button sets afterwards win; the
        // cancel button keeps this margin, and the save button overrides it.
        size(MATCH, WRAP)
        margin(context.dp(R.dimen.margin_default))
        textColor(context.color(R.color.white))
    }

    private fun defaultContainerSizeParams() {
        size(MATCH, WRAP)
        // The name group and the button row both use this weight, so they share leftover vertical
        // space equally.
        weight(2f)
        orientation(LinearLayout.HORIZONTAL)
        margin(0, context.dp(R.dimen.margin_default), 0, 0)
    }

    // Evaluated on each render pass of the signature view, and also drives the progress bar's
    // visibility.
    private fun hasSignatureToLoad() = signatureBitmap == null && filePath.isNotEmpty()

    private fun loadRemoteImage() {
        // The callback stores the bitmap and re-renders: the bar hides, the view receives the
        // signature, the delete button appears, and hasSignatureToLoad turns false.
        GalleryBlockComponentHelper.glideBitmap(context, filePath) {
            signatureBitmap = it
            render()
        }
    }


    // Only stores state; the screen reflects it on the next render.
    fun start(signatureBitmap: Bitmap?, nameFunction: String, filePath: String) {
        this.signatureBitmap = signatureBitmap
        this.nameFunction = nameFunction
        this.filePath = filePath
    }

    // Same effect as assigning saveCallback directly.
    fun onSaveClicked(callback: (signatureBitmap: Bitmap?, nameFunction: String) -> Unit) {
        this.saveCallback = callback
    }

    // Same effect as assigning cancelCallback directly.
    fun onCancelClicked(callback: () -> Unit) {
        this.cancelCallback = callback
    }

}
