/*
 * Renders the text field of an Anvil autocomplete component once an adapter is set, showing
 * dropContent and the adapter's suggestions. A picked suggestion goes to onItemClick, and
 * onFocusLeft gets the text when focus leaves or when an edit clears the field. Click, item-click
 * and focus listeners are reassigned on each render, while the text watcher is attached once.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil.currentView
import trikita.anvil.DSL.*

class AutoCompleteTextViewComponent(context: Context) : BaseAutoCompleteTextViewComponent(context) {

    var flagOnItemClick: Boolean = false

    override fun renderComponent() {
        // Without an adapter nothing is drawn here; the base class's autoCompleteAdapter(...) sets
        // one and marks the component changed.
        autoCompleteAdapter?.apply {

            autoCompleteTextViewLoseFocus {
                id(BaseAutoCompleteTextViewComponent.autoCompleteId)

                backgroundColor(android.graphics.Color.TRANSPARENT)
                textSize(context.sp(R.dimen.subtitle_text_size))
                autoCompleteTag?.apply {
                    tag(this)
                }
                size(MATCH_PARENT, WRAP_CONTENT)

                enabled(editable)
                adapter(this@apply)

                // A null dropContent shows empty text.
                text(dropContent ?: "")


                if (selectAllOnFocus) {
                    selectAllOnFocus()
                }

                val autoCompleteView = currentView() as AutoCompleteTextView



                // Setting a listener replaces the previous one, so reassigning it on each render
                // still leaves one of each.
                autoCompleteView.onItemClickListener =
                    object : AdapterView.OnItemClickListener {

                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            itemView: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The position indexes the adapter's current, possibly filtered, list;
                            // a null item skips the callback, and otherwise onItemClick gets the
                            // item's toString().
                            val item = parent?.getItemAtPosition(position)
                            flagOnItemClick = true
                            item?.apply {
                                onItemClick?.invoke(this.toString())
                            }
                        }
                    }


                currentView<View>().setOnClickListener(object : View.OnClickListener {

                    override fun onClick(p0: View?) {
                        // Tapping the field opens the suggestion list and shows the keyboard.
                        showDropDown()
                        this@autoCompleteTextViewLoseFocus.showKeyboard()
                    }

                })


                currentView<View>().setOnFocusChangeListener(object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        val textView = view as AutoCompleteTextView
                        // Losing focus passes the current text, possibly empty, to onFocusLeft;
                        // gaining focus re-filters only when the adapter is an
                        // AutoCompleteAdapter.
                        if (!hasFocus) {
                            onFocusLeft?.invoke(textView.text.toString())
                        } else if (this@apply is AutoCompleteAdapter<*>) {

                            (this@apply as AutoCompleteAdapter<Any>).renderByFilter()
                        }
                    }
                })


                // Waits 300 ms after the last edit; if the text was cleared, reports it through onFocusLeft.
                // Set up once per view, so renders add no further watchers.
                init { val textView: TextView = currentView()
                 var oldValue = textView.text.toString()
                 var timer: Timer? = null

                textView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // TimerTask.run executes on the Timer's own thread, so the check below
                        // is posted back to the main thread.
                        val newTimer = Timer()
                        // Stored so that the next edit's onTextChanged can cancel this check
                        // before it fires.
                        timer = newTimer
                        newTimer.schedule(object : TimerTask() {
                            override fun run() {
                                // Cancelling inside run ends the timer's thread after this one
                                // task.
                                newTimer.cancel()
                                textView.post {
                                    // Example: selecting all of "abc" and deleting it sets
                                    // oldValue to "abc"; 300 ms later the text is "", so
                                    // onFocusLeft gets "". Text that still equals oldValue reports
                                    // nothing.
                                    var isEquals = oldValue == textView.text.toString()
                                    if (isEquals.not()) {
                                        val text = textView.text.toString()
                                        if (text.isEmpty()) {
                                            onFocusLeft?.invoke(text)
                                        }
                                    }
                                    // Clears the reference only if no later edit has stored a
                                    // newer timer.
                                    if (timer === newTimer) timer = null
                                }
                            }


                        },
                            300L
                        )
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Records the text before each edit, so the delayed check compares against
                        // the state just before the last edit.
                        oldValue = textView.text.toString()

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Cancels the previous edit's pending check, so edits less than 300 ms
                        // apart leave only the last edit's check to run.
                        timer?.cancel()

                    }
                }) }


            }

        }

    }
}
