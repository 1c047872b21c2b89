/*
 * An editable text field built on TextComponent that reports user edits to a callback once typing
 * pauses. `renderField()` declares an EditText bound to `value`, `inputType` and `editable`. Its
 * Anvil `init` block adds a TextWatcher that cancels any pending timer on each change and
 * schedules a new 300 ms timer afterwards. When a timer fires, the callback gets the id and
 * current text, but only if the text differs from the text captured before the latest edit, the
 * field is editable, and the id is non-null.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class StringComponent(context: Context) : TextComponent(context) {
  var value: String? = null
  var inputType: Int = InputType.TYPE_CLASS_TEXT
  var callback: ((Int, String) -> Unit)? = null

  override fun renderField() {
    editText {
      tag(id)
      size(MATCH_PARENT, WRAP_CONTENT)
      DSL.inputType(inputType)
      text(value)
      maxLines(3)
      enabled(editable)

      init {
        val editText = Anvil.currentView<TextView>()
        // Seeded with the initial text, then overwritten before each edit. Example: with "ab",
        // typing "c" sets this to "ab", and 300 ms later "abc" is reported.
        var oldValue: String? = editText.text.toString()
        // Holds the most recently scheduled debounce timer; the watcher methods and the timer task
        // all share it.
        var timer: Timer? = null

        editText.addTextChangedListener(object : TextWatcher {
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldValue = editText.text.toString()
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // user is typing: reset already started timer (if existing)
            timer?.cancel()
          }

          override fun afterTextChanged(s: Editable?) {
            val newTimer = Timer()
            // Guarded by the EditText's monitor because the timer thread clears this reference
            // below.
            synchronized(editText) { timer = newTimer }
            newTimer.schedule(object : TimerTask() {
              // Runs on the Timer's own background thread, so the callback is invoked off the UI
              // thread.
              override fun run() {
                if (oldValue != editText.text.toString()) {
                  val text: String = editText.text.toString()
                  if (editable) {
                    // Nothing is reported while id is null.
                    id?.let {
                      callback?.invoke(it, if (text.isEmpty()) "" else text)
                    }
                  }
                }
                // Cancelling the finished Timer ends its thread, since each Timer carries just
                // this one task.
                newTimer.cancel()
                // Clears the shared reference only if no newer timer has replaced it in the
                // meantime.
                synchronized(editText) { if (timer === newTimer) timer = null }
              }
            }, 300)
          }
        })
      }
    }
  }

  fun value(value: String) {
    this.value = change(this.value, value)
  }

  fun inputType(inputType: Int) {
    this.inputType = inputType
  }

  fun callback(callback: (id: Int, value: String) -> Unit) {
    this.callback = callback
  }
}

/**
 * Anvil DSL entry that declares a StringComponent configured by the given lambda.
 */
fun stringComponent(func: StringComponent.() -> Unit) {
    DSL.v(StringComponent::class.java,
            highOrderComponent(func))
}
