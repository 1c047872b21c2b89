/*
 * Anvil DSL helpers that, during a render pass, take the view being built from Anvil.currentView
 * and attach listeners or settings to it. Each Init variant wraps the same work in BaseDSL.init,
 * which Anvil runs only on that view's first render. The plain variants run on every render pass
 * that calls them. The decimal helpers take the digit count and separator from the project in
 * DpmsApplication.redukt state, and fall back to defaults when no project is set. The two
 * text-change helpers use a java.util.Timer to wait for a pause in typing before they call back.
 */
package br.com.pelnolio.pms.ui.extensions

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.utils.DecimalWatcher
import com.pelnolio.pms.sync.extensions.removeSeparators
import com.pelnolio.pms.sync.models.Project
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

fun onClickInit(func: View.() -> Unit) {
    BaseDSL.init {
        Anvil.currentView<View>().setOnClickListener {
            it.func()
        }
    }
}

/**
 * Called inside a render, this replaces the click listener on every pass, and the clicked view is
 * the lambda's receiver.
 */
fun onClick(func: View.() -> Unit) {
    Anvil.currentView<View>().setOnClickListener {
        it.func()
    }
}

fun onLongClickInit(func: View.() -> Boolean) {
    BaseDSL.init {
        Anvil.currentView<View>().setOnLongClickListener {
            it.func()
        }
    }
}

fun onLongClick(func: View.() -> Boolean) {
    Anvil.currentView<View>().setOnLongClickListener {
        it.func()
    }
}

fun onCheckedChangeInit(func: Boolean.() -> Unit) {
    BaseDSL.init {
        Anvil.currentView<CheckBox>().setOnCheckedChangeListener { _, checked ->
            checked.func()
        }
    }
}

fun onCheckedChange(func: Boolean.() -> Unit) {
    Anvil.currentView<CheckBox>().setOnCheckedChangeListener { _, checked ->
        checked.func()
    }
}

/**
 * Same as onDecimalChanged, but numberOfDigits is required, so the project's digit count is never
 * used here.
 */
fun onPercentChanged(numberOfDigits : Int, func: (Double?) -> Unit) {
    onDecimalChanged(numberOfDigits, func)
}

fun onDecimalChanged(numberOfDigits: Int? = null, func: (Double?) -> Unit) {
    val project: Project? = DpmsApplication.redukt.state.project
    // An explicit numberOfDigits comes first, then the project's setting, then
    // Project.DEFAULT_NUMBER_OF_DIGITS.
    val digits = numberOfDigits ?: project?.numberOfDigits ?: Project.DEFAULT_NUMBER_OF_DIGITS
    val separator = project?.decimalNumberSeparator() ?: ','
    // The thousand separator is '.' only when the decimal separator is ','; any other separator,
    // such as '.', gets ',' as its thousand separator.
    val (decimalSeparator, thousandSeparator) = if (separator == ',') {
        Pair(separator, '.')
    } else {
        Pair(separator, ',')
    }

    val editText = Anvil.currentView<EditText>()
    // Each call adds one more DecimalWatcher to the EditText and removes none.
    editText.addTextChangedListener(
            DecimalWatcher(editText, Pair(decimalSeparator, thousandSeparator), digits) { value -> func(value) }
    )

}

fun onTextChanged(func: String.() -> Unit) {

    val tv = Anvil.currentView<TextView>()
    // oldValue and timer are captured by the watcher below and shared by its three callbacks for
    // as long as the view keeps the watcher.
    var oldValue = tv.text.toString()
    var timer: Timer? = null

    tv.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Notify only once typing has paused for 300 ms
            timer = Timer()
            // The task runs on the Timer's own thread, not the main thread, so func is called
            // there; timer is cleared afterwards so onTextChanged has nothing to cancel.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // oldValue holds the text from just before the latest edit, so func fires only
                    // when that edit actually changed the text.
                    if (oldValue != tv.text.toString()) {
                        func(tv.text.toString())
                    }
                    timer = null
                }
            }, 300)

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldValue = tv.text.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Cancelling the pending Timer on each change restarts the 300 ms wait, so a burst of
            // typing leads to a single call of func.
            if (timer != null)
                timer?.cancel()
        }
    })
}

fun onTextChangedInit(func: String.() -> Unit) {

    // Same debounce as onTextChanged, but the watcher is added only on the view's first render.
    BaseDSL.init {
        val tv = Anvil.currentView<TextView>()
        var oldValue = tv.text.toString()
        var timer: Timer? = null

        tv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        if (oldValue != tv.text.toString()) {
                            func(tv.text.toString())
                        }
                        timer = null
                    }
                }, 300)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                oldValue = tv.text.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (timer != null)
                    timer?.cancel()
            }
        })
    }
}

fun rangeDigits(rangeDigits: String) {

    val et = Anvil.currentView<EditText>()
    // Only characters that appear in rangeDigits can be typed; for example, "0123456789-" allows
    // digits and a minus sign.
    et.keyListener = DigitsKeyListener.getInstance(rangeDigits)

}

fun onEnterKeyPressed(func: () -> Unit) {

    val et = Anvil.currentView<EditText>()
    // Every editor action, whatever its action id, calls func and is reported as handled by
    // returning true.
    et.setOnEditorActionListener(fun(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        func()
        return true
    })

}

fun selectAllOnFocus() {
    val et = Anvil.currentView<EditText>()
    et.setSelectAllOnFocus(true)
}

fun onItemSelectedNative(func: (Int) -> Unit) {
    val spinner = Anvil.currentView<Spinner>()
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // func receives only the adapter position, and clearing the selection does nothing.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            func.invoke(pos)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
}

fun onAutocompleteItemClick(func: (Int, Any?) -> Unit) {
    val autocompleteTextView = Anvil.currentView<AutoCompleteTextView>()

    // item is read from the adapter at the clicked position and is null when adapterView is null.
    autocompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
        val item = adapterView?.getItemAtPosition(i)
        func.invoke(i, item)
    }
}

fun bold(isBold : Boolean = true) {
    val view = Anvil.currentView<View>()
    // Views that are not TextViews are left unchanged, and isBold = false sets the style back to
    // NORMAL.
    if (view is TextView) {
        BaseDSL.typeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}

fun formatDecimalOnFocusChange() {
    val editText = Anvil.currentView<EditText>()
    val project = DpmsApplication.redukt.state.project
    val numberDigits = project?.numberOfDigits ?: Project.DEFAULT_NUMBER_OF_DIGITS

    editText.setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            val number = editText.text.toString()
            // This runs on focus loss, and only non-blank text of at most numberDigits characters
            // is padded. With numberDigits 2, "5" becomes "500" and "123" is left as it is.
            if (!number.isBlank() && number.length < numberDigits + 1) {
                val fmt = number
                        .removeSeparators()
                        .padEnd(number.length + numberDigits, '0')
                editText.setText(fmt)
            }
        }
    }
}

fun onFocusChange(func: (View, Boolean) -> Unit) {
    val view = Anvil.currentView<View>()
    view.setOnFocusChangeListener { v, b ->
        func(v, b)
    }
}

fun onDropdownDismiss(func: (AutoCompleteTextView) -> Unit) {
    val view = Anvil.currentView<AutoCompleteTextView>()
    view.setOnDismissListener {
        func(view)
    }
}
