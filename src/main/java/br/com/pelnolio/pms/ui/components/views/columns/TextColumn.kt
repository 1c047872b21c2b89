/*
 * Renders a single EditText for a column and turns typing into debounced state updates. The
 * watcher records the text before each edit, cancels any pending timer when the text changes, and
 * schedules a new one afterwards. When that timer fires, it posts back to the UI thread, compares
 * the text with the recorded value and, if the column is editable, calls setState. setState maps
 * empty text to null before storing it and notifying changeCallback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class TextColumn(context: Context) : ColumnScaffold(context) {
    companion object {
        /**
         * Shared by every TextColumn; resetField searches only this column's own view tree, so
         * columns do not clash.
         */
        val editTextId = View.generateViewId()
    }

    private var inputType = InputType.TYPE_CLASS_TEXT

    /**
     * Read in buildContent, so a new type applies on the next build.
     */
    fun inputType(inputType: Int) {
        this.inputType = inputType
    }

    override fun buildContent() {
        DSL.editText {
            DSL.id(editTextId)
            this.decoration(inputType)
            DSL.padding(context.dp(R.dimen.padding_default))
            DSL.enabled(editable)
            // Null content is shown as empty text.
            DSL.text(content ?: "")

            BaseDSL.init {
                var oldValue: String
                val editText = Anvil.currentView<View>() as TextView
                var timer: Timer? = null

                oldValue = editText.text.toString()

                // Example: typing "ab" quickly schedules a timer after "a", then onTextChanged for
                // "b" cancels it, so only the second timer calls setState("ab") 300 ms later.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // aplica o texto 300 ms após a última alteração
                        timer = Timer().apply {
                            schedule(object : TimerTask() {
                                override fun run() {
                                    // Stops the Timer's own thread once its single task has run.
                                    this@apply.cancel()
                                    editText.post {
                                        if (oldValue != editText.text.toString()) {
                                            val text = editText.text.toString()
                                            // Runs on the UI thread.
                                            if (editable) setState(text)
                                        }

                                        // Clears the shared reference only if no newer timer has
                                        // replaced it.
                                        if (timer === this@apply) timer = null
                                    }
                                }
                            }, 300)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        oldValue = editText.text.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        timer?.cancel()
                    }
                })
            }

            if (editable) selectAllOnFocus()
            // Set on every build, outside init, and reports focus changes through focused.
            Anvil.currentView<View>().onFocusChangeListener = object: View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    focused(hasFocus)
                }
            }
        }
    }

    internal fun setState(state: String) {
        // For "" takeIf yields null, so both statelessContent and changeCallback receive null.
        state.takeIf { it.isNotEmpty() }.also {
            statelessContent(it)
            changeCallback?.invoke(it)
        }
    }

    override fun resetField() {
        // Clears the visible text before the base reset; setText also passes through the
        // TextWatcher.
        findViewById<EditText>(editTextId).setText("")
        super.resetField()
    }
}
