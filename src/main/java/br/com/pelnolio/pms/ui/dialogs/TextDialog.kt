/*
 * A dialog with a multi-line edit box and Cancel and Save buttons lets the user edit a string and
 * hands the result to a callback. The title, content, maxLength and callback are set before the
 * dialog is shown, either through the setters or through the companion show. The Anvil DSL
 * overrides build the action bar, the edit box and the buttons. While the user types, the edit box
 * writes its text back into content after a 300 ms pause. Save reads the box directly before
 * invoking the callback, so edits made inside that pause are not lost.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TextDialog(context: Context) : BaseDialog(context) {

    private var title = ""
    private var content: String = ""
    // A null value leaves input uncapped.
    private var maxLength: Int? = null
    private var callback: ((String) -> Unit)? = null
    // Holds the live edit box captured in init, so Save can read its text without waiting for the
    // delayed write to content.
    private var editView: TextView? = null

    override fun properties() {
        val padding = context.dp(R.dimen.padding_xx_medium)
        padding(padding, context.dp(R.dimen.padding_default))
        backgroundColor(context.color(R.color.background_primary))
    }

    override fun content() {
        editText {
            id(textId)
            size(MATCH_PARENT, context.dp(R.dimen.text_area_height))
            margin(context.dp(R.dimen.margin_default), 0)
            padding(context.dp(R.dimen.padding_x_medium))
            gravity(Gravity.TOP)
            inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            text(content)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))
            backgroundResource(R.drawable.background_default_grey)

            // When maxLength is set, input is capped at that many characters; null leaves the
            // length uncapped.
            this@TextDialog.maxLength?.let { size ->
                filters(arrayOf(InputFilter.LengthFilter(size)))
            }

            lines(15)
            maxLines(15)
            // The watcher is attached here so it is added when the view is created, not on every
            // render.
            init {
                val textView = Anvil.currentView<TextView>()
                editView = textView
                // oldValue and timer are locals captured by the watcher below, so each edit box
                // keeps its own pair.
                var oldValue = textView.text.toString()
                var timer: Timer? = null
                // Stores the edited text in content once typing pauses for 300 ms
                textView.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Snapshots the text before each edit for the comparison made once typing
                        // pauses.
                        oldValue = textView.text.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Cancels the pending timer so only the last edit's timer runs. For
                        // example, typing "a" then "b" quickly schedules a first timer, cancels it
                        // on "b", then schedules a second one that fires 300 ms after "b".
                        timer?.cancel()
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val current = Timer()
                        timer = current
                        current.schedule(object : TimerTask() {
                            override fun run() {
                                // Cancelling the Timer after its single run stops its background
                                // thread.
                                current.cancel()
                                // The TimerTask runs on the Timer's thread, so the text is read
                                // and content is written on the view's UI thread instead.
                                textView.post {
                                    if(oldValue != textView.text.toString()) {
                                        val value = textView.text.toString()
                                        if(content != value) {
                                            content = value
                                        }
                                    }
                                    // Clears the field only if no newer edit has replaced this
                                    // timer since it was scheduled.
                                    if (timer === current) timer = null
                                }
                            }
                        }, 300)
                    }
                })
            }
        }
        renderButtons()
    }

    private fun renderButtons() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_xx_default))

            // Cancel sits to the left of Save, which is pinned to the parent's right edge.
            renderButton(cancelId, context.getString(R.string.cancel), {
                Font.fontWeight(context, FontWeight.W400)
                toLeftOf(contentId)
            }, {
                dismiss()
            })
            renderButton(contentId, context.getString(R.string.save), {
                Font.fontWeight(context, FontWeight.W500)
                alignParentRight()
            }, {
                // Copies the box's current text first, covering edits typed within the 300 ms
                // window before Save was pressed.
                editView?.let { content = it.text.toString() }
                callback?.invoke(content)
                dismiss()
            })
        }
    }

    // The properties lambda runs inside the TextView block after the shared styling, so each
    // button can add its own font weight and layout rules. The click handler is set once in init.
    internal fun renderButton(id: Int, label: String, properties: () -> Unit, callback: () -> Unit) {
        textView {
            id(id)
            text(label)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            properties()
            margin(context.dp(R.dimen.margin_default))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    callback()
                }
            }
        }
    }

    fun maxLength(maxLength: Int?) {
        this.maxLength = maxLength
    }

    fun title(title: String) {
        this.title = title
    }

    fun content(content: String) {
        this.content = content
    }

    fun callback(callback: (String) -> Unit) {
        this.callback = callback
    }

    // Shows the stored title in a TopActionBar with its divider hidden.
    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            Anvil.currentView<TopActionBar>().apply {
                title(this@TextDialog.title)
                dividerVisibility(false)
            }
        }
    }

    companion object {

        const val COMMENT_MAX_SIZE = 255

        /**
         * These IDs are generated once in the companion and shared by every dialog instance, which
         * keeps the toLeftOf(contentId) reference stable.
         */
        val textId = View.generateViewId()
        val cancelId = View.generateViewId()
        val contentId = View.generateViewId()

        /**
         * Builds and shows a dialog in one call. The wrapper lambda lets a null callback simply
         * ignore the saved text.
         */
        fun show(context: Context, title: String, content: String, maxLength: Int? = null, callback: ((String) -> Unit)? = null) {
            TextDialog(context).apply {
                this.title(title)
                this.maxLength(maxLength)
                this.content(content)
                this.callback { changed ->
                    callback?.invoke(changed)
                }
            }.show()
        }

    }
}
