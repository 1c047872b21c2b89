/*
 * Draws a numeric keypad that builds a number as text and returns it through callbacks. view()
 * draws the display, the keypad rows and the Cancel/OK buttons. Each key tap passes through
 * onKeyboardPressed, which updates actualValue and calls render() to redraw. Call the setters
 * before rendering to seed the value, choose integer or decimal mode and register callbacks. OK
 * parses actualValue as Int or Double, depending on isDouble, and calls cancelCallback when
 * parsing fails.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.ui.extensions.getString
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NumberComponent(context: Context) : LinearLayoutComponent(context) {

    internal var isDouble = false
    internal var cancelCallback: (() -> Unit)? = null

    private var okCallback: ((Int) -> Unit)? = null
    private var okDoubleCallback: ((Double) -> Unit)? = null
    private var suffix: String = ""

    val displayId = 1
    private val initialValue = "0"
    private val initialValueDouble = "0.0"
    // Starts empty, so if number() is never called and no key is pressed, OK fails to parse and
    // calls cancelCallback.
    private var actualValue = ""

    // INI: General functions
    private val onKeyboardPressed = { value: String ->
        actualValue = when (value) {
            "<" -> if (isDouble) initialValueDouble else initialValue
            else -> when {
                // Replaces the placeholder instead of appending: in decimal mode with "0.0" shown,
                // pressing 5 gives "5", not "0.05".
                isDouble && actualValue == initialValueDouble -> value
                // In integer mode, pressing 7 on "0" gives "7"; otherwise keys are appended, so
                // "12" then 3 gives "123". "<" resets to the mode's initial value instead of
                // removing one digit.
                actualValue == initialValue -> value
                else -> "$actualValue$value"
            }
        }
        render()
    }

    private fun returnInteger() {
        // toIntOrNull returns null for empty text, non-digit text or values beyond Int range, and
        // those cases go to cancel.
        val value = actualValue.toIntOrNull()
        if (value != null) {
            okCallback?.invoke(value)
        } else {
            cancelCallback?.invoke()
        }
    }
    private fun returnDouble() {
        // Text such as "1.2.3", built by pressing "." more than once, fails here and goes to the
        // cancel callback.
        val value = actualValue.toDoubleOrNull()
        if (value != null) {
            okDoubleCallback?.invoke(value)
        } else {
            cancelCallback?.invoke()
        }
    }
    // END: General functions

    // INI: anvil DSL
    override fun view() {
        orientation(LinearLayout.VERTICAL)
        gravity(Gravity.CENTER)
        margin(dip(32), dip(8))

        renderTime()
        renderKeyboard()
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_HORIZONTAL)

            button {
                text(getString(R.string.cancel))
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        cancelCallback?.invoke()
                    }
                }
            }
            button {
                text(getString(R.string.ok))
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        // Reads the mode at tap time, so it uses whatever isDouble holds then.
                        if (isDouble) returnDouble()
                        else returnInteger()
                    }
                }
            }
        }
    }

    // INI: Render functions
    private fun renderTime() {
        textView {
            id(displayId)
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(dip(8), dip(8), dip(8), dip(32))

            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            padding(dip(8))
            bold()
            textSize(dip(20f))
            // Shows the value and the suffix separated by a space, for example "12 units".
            text("$actualValue $suffix")

            init {
                Anvil.currentView<View>().setOnClickListener {
                }
            }
        }
    }
    private fun renderKeyboard() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            gravity(Gravity.CENTER)

            renderKeyboardLine(listOf("1", "2", "3"))
            renderKeyboardLine(listOf("4", "5", "6"))
            renderKeyboardLine(listOf("7", "8", "9"))
            // In integer mode the bottom-left key is blank and appends an empty string. On "0" it
            // replaces the value with empty text.
            renderKeyboardLine(listOf(if (isDouble) "." else "", "0", "<"))
        }
    }
    private fun renderKeyboardLine(content: List<String>) {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            orientation(LinearLayout.HORIZONTAL)
            content.forEach { item -> renderKeyboardItem(item) }
        }
    }
    private fun renderKeyboardItem(content: String) {
        textView {
            size(dip(75), dip(75))
            gravity(Gravity.CENTER)
            padding(dip(8))
            text(content)
            textSize(dip(20f))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    onKeyboardPressed(content)
                }
            }
        }
    }
    // END: Render functions
    // END: anvil DSL

    // INI: Setters
    fun number(number: Int) {
        actualValue = number.toString()
    }
    fun number(number: Double) {
        actualValue = number.toString()
    }
    fun isDouble(isDouble: Boolean) {
        this.isDouble = isDouble
    }
    fun suffix(suffix: String?) {
        // A null suffix keeps the previous one instead of clearing it.
        suffix?.let { this.suffix = it }
    }

    fun okCallback(callback: (Int) -> Unit) {
        okCallback = callback
    }
    fun okDoubleCallback(callback: (Double) -> Unit) {
        okDoubleCallback = callback
    }
    fun cancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }
    // END: Setters
}
