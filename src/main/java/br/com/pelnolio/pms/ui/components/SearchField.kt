/*
 * A search box drawn with Anvil: an EditText sits left of a search icon inside a view that stays
 * hidden until visible(true). Typed text is debounced with java.util.Timer, and the query reaches
 * the onQuery callback 300 ms after the last edit. reset clears the text and redraws.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SearchField(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        /**
         * The ids live in the companion object, so every SearchField shares the same two ids.
         * reset finds the field by one of them.
         */
        val searchIconId = View.generateViewId()
        val editTextId = View.generateViewId()
    }

    private var onQuery: ((String) -> Unit)? = null
    // The field starts hidden, and only visible() changes this.
    private var visible = false

    override fun view() {
        size(FILL, FILL)
        visibility(this.visible)
        padding(context.dp(R.dimen.padding_xx_default))
        backgroundResource(R.drawable.background_field_focused)
        linearLayout {
            size(FILL, WRAP)
            toLeftOf(searchIconId)
            editText {
                id(editTextId)
                size(FILL, WRAP)
                margin(context.dp(R.dimen.margin_xx_medium), 0)
                imeOptions(EditorInfo.IME_ACTION_SEARCH)
                inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                hint(R.string.search)
                centerVertical()
                maxLines(1)
                backgroundColor(android.graphics.Color.TRANSPARENT)
                init {
                    val editText = Anvil.currentView<View>() as TextView
                    // Holds the text as it was just before the most recent edit, because
                    // beforeTextChanged refreshes it on each change.
                    var oldValue = editText.text.toString()

                    // Holds the newest pending debounce timer. Access to it is synchronized on
                    // this SearchField.
                    var timer: Timer? = null

                    // Debounce: the query is sent only after typing pauses for 300 ms
                    editText.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                            // Each edit gets its own Timer and so its own background thread.
                            // onTextChanged has already cancelled the previous one.
                            val newTimer = Timer()
                            synchronized(this@SearchField) {
                                timer = newTimer
                            }
                            newTimer.schedule(object : TimerTask() {
                                override fun run() {
                                    // The task runs on the Timer thread, not the UI thread. For
                                    // example, text "a" becomes "ab": oldValue is "a", so 300 ms
                                    // later "ab" is sent.
                                    if (oldValue != editText.text.toString()) {
                                        this@SearchField.onQuery?.invoke(editText.text.toString())
                                    }
                                    // Cancelling after the single run ends this Timer's thread.
                                    newTimer.cancel()
                                    synchronized(this@SearchField) {
                                        // A newer timer may already have replaced this one, so the
                                        // field is cleared only if it still points here.
                                        if (timer === newTimer) timer = null
                                    }
                                }
                            }, 300)
                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            oldValue = editText.text.toString()
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            // Drops the pending query, so only the last edit in a burst reaches
                            // onQuery.
                            timer?.cancel()
                        }
                    })
                }
            }
        }

        imageView {
            id(searchIconId)
            alignParentRight()
            size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
            margin(context.dp(R.dimen.margin_large), 0)
            centerVertical()
            centerHorizontal()
            backgroundResource(R.drawable.ic_search_icon_24)
            margin(context.dp(R.dimen.margin_small), context.dp(R.dimen.margin_default))
        }
    }

    fun onQuery(onQuery: (String) -> Unit) {
        this.onQuery = onQuery
    }

    fun reset() {
        val editText = findViewById<EditText>(editTextId)
        // This goes through the TextWatcher. If the text was "abc", "" is sent to onQuery 300 ms
        // later.
        editText.setText("")
        render()
    }

    fun visible(visible: Boolean) {
        // Skips the re-render when nothing changes.
        if (this.visible == visible) return
        this.visible = visible
        render()
    }
}
