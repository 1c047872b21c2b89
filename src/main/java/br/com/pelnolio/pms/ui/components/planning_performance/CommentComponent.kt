/*
 * Renders a titled multi-line comment box and reports edits through commentCallback. Typing is
 * debounced: every edit starts a 300 ms Timer, and only the newest one, back on the UI thread,
 * delivers the text. comment() sets the text from code, fires the callback at once and re-renders.
 * The callback must be registered first, or these reports are lost.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Timer
import java.util.TimerTask

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class CommentComponent(context: Context) : LinearLayoutComponent(context) {
    private var comment = ""
    private var title = ""
    private var commentCallback: ((String) -> Unit)? = null

    override fun view() {
        orientation(LinearLayout.VERTICAL)
        margin(dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_xx_medium))

        textView {
            textSize(sp(context, R.dimen.subheading_text_size))
            margin(0, 0, 0, dp(context, R.dimen.margin_default))
            text(title)
            textColor(color(context, R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }

        editText {
            size(MATCH, dp(context, R.dimen.text_area_height))
            padding(dp(context, R.dimen.padding_x_medium))
            gravity(Gravity.TOP)
            inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            text(comment)
            textSize(sp(context, R.dimen.subheading_text_size))
            textColor(color(context, R.color.font_basic))
            backgroundResource(R.drawable.background_field)
            lines(20)
            maxLines(20)
            init {
                (Anvil.currentView<View>() as TextView).apply {
                    val editText = this
                    // These locals are captured by the watcher, so their values persist between
                    // edits of this view.
                    var timer: Timer? = null
                    var oldValue = editText.text.toString()
                    // Reports the comment only after typing has paused for 300 ms
                    addTextChangedListener(object : TextWatcher {
                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                            // Stops the pending timer before this edit schedules its own, so
                            // earlier text is not delivered.
                            timer?.cancel()
                        }

                        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                            // Records the text just before the latest change. Delivery is skipped
                            // when the final text equals it, as with an edit that changes nothing.
                            oldValue = editText.text.toString()
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            val newTimer = Timer()
                            timer = newTimer
                            newTimer.schedule(object : TimerTask() {
                                override fun run() {
                                    // Each Timer runs on its own background thread, and cancelling
                                    // it after its single task ends that thread.
                                    newTimer.cancel()
                                    // The task fires off the UI thread; posting moves the text
                                    // read, the state change and the callback back onto it.
                                    editText.post {
                                        // A task that fired before it could be cancelled is
                                        // dropped here. For example, if "a" and then "b" are typed
                                        // 100 ms apart, timer already refers to the timer for "b",
                                        // so only that one reports.
                                        if (timer === newTimer) {
                                            if (oldValue != editText.text.toString()) {
                                                comment = editText.text.toString()
                                                commentCallback?.invoke(comment)
                                            }

                                            timer = null
                                        }
                                    }
                                }
                            }, 300)
                        }
                    })
                }
            }
        }
    }

    fun commentCallback(commentCallback: (String) -> Unit) {
        this.commentCallback = commentCallback
    }

    fun comment(comment: String) {
        this.comment = comment
        // Invoked before render(), so the listener gets the value set from code even though the
        // user did not edit it.
        commentCallback?.invoke(comment)
        render()
    }

    fun title(title: String) {
        this.title = title
    }
}
