/*
 * Shows a dialog keypad that builds a number as text, one key at a time, and passes it to a
 * callback as a Number when OK is pressed. Callers configure it through suffix, isDecimal,
 * initialValue and okCallback. Because initialValue formats using the current isDecimal flag,
 * isDecimal must be set before it. Each key press edits actualValue through onKeyboardPressed and
 * newValidValue, then calls render() so the display is rebuilt from actualValue. The decimal
 * separator and the allowed fraction digits come from the current project in the application
 * state, falling back to a comma and Project.DEFAULT_NUMBER_OF_DIGITS.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity.CENTER
import android.view.Gravity.CENTER_HORIZONTAL
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.Project
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NumberPad(
    context: Context
) : BaseDialog(context) {

    // Application-wide state, read each time content() runs so the current project's number format
    // is picked up.
    private val state = DpmsApplication.redukt.state

    companion object {
        /**
         * Generated once per process in the companion, so every NumberPad shares the same layout
         * and display ids.
         */
        val layoutId = View.generateViewId()
        val displayId = View.generateViewId()
    }

    private var okCallback: ((value: Number) -> Unit)? = null

    private var suffix: String = ""

    // Typed value with the project separator, not yet parsed. When it is empty, the OK button
    // dismisses without calling the callback.
    internal var actualValue: String = ""

    // When false, the separator key is rendered blank and the result is truncated to an Int.
    private var isDecimal: Boolean = true

    // Overwritten from the project in content(). Pressed keys are compared against it to detect
    // the separator.
    private var dotOrComma = ','.toString()
    // Maximum number of digits allowed after the separator.
    private var numberOfDigits = 2

    override fun buildActionBar() {}

    override fun content() {
        // Reloaded before the keys are drawn, so the separator and digit limit match the project
        // at that moment.
        dotOrComma = getProjectDecimalSeparator()
        numberOfDigits = getProjectNumberOfDigits()
        id(layoutId)
        size(context.dp(R.dimen.number_pad_width), context.dp(R.dimen.number_pad_height))
        orientation(LinearLayout.VERTICAL)
        margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_xx_default))
        renderDisplay()
        renderKeyboard()
        renderConfirmationButtons()
    }


    private fun renderDisplay() {
        textView {
            id(displayId)
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, 0, 0, context.dp(R.dimen.margin_large))
            orientation(LinearLayout.HORIZONTAL)
            gravity(CENTER_HORIZONTAL)
            padding(context.dp(R.dimen.padding_default))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.pad_display_text_size))
            Font.fontWeight(context, FontWeight.W400)
            maxLines(1)
            // The suffix is only shown alongside a value, e.g. "12,5 kg"; an empty value shows
            // nothing.
            text(if (actualValue.isNotEmpty()) "$actualValue $suffix" else "")
        }
    }

    private fun renderKeyboard() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            gravity(CENTER)
            renderKeyboardLine(listOf("1", "2", "3"))
            renderKeyboardLine(listOf("4", "5", "6"))
            renderKeyboardLine(listOf("7", "8", "9"))
            // In integer mode the bottom-left key has empty text. Pressing it passes an empty
            // string to newValidValue, which leaves the value unchanged.
            renderKeyboardLine(listOf(if (isDecimal) getProjectDecimalSeparator() else "","0","←"))
        }
    }

    private fun renderConfirmationButtons() {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            padding(context.dp(R.dimen.padding_x_medium), 0)
            margin(0, context.dp(R.dimen.margin_x_large), 0, 0)
            textView {
                size(0, WRAP_CONTENT)
                weight(.5f)
                gravity(CENTER)
                textColor(Color.BLACK)
                textSize(context.sp(R.dimen.title_x_text_size))
                text(context.getString(R.string.cancel))
                init { Anvil.currentView<View>().setOnClickListener { dismiss() } }
            }
            textView {
                size(0, WRAP_CONTENT)
                weight(.5f)
                gravity(CENTER)
                textColor(Color.BLACK)
                textSize(context.sp(R.dimen.title_x_text_size))
                text(context.getString(R.string.ok))
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        // The dialog is dismissed in both cases, but the callback only fires when
                        // something was typed.
                        if (actualValue.isNotEmpty())
                            returnValue()
                        dismiss()
                    }
                }
            }
        }
    }


    /**
     * LINHA COM UM GRUPO DE KEYS
     * */
    private fun renderKeyboardLine(content: List<String>) {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_x_medium), 0)
            gravity(CENTER)
            orientation(LinearLayout.HORIZONTAL)
            for (item in content) {
                renderKeyboardItem(item)
            }
        }
    }

    /**
     * KEY 1, 2, VÍRGULA, APAGAR, ETC
     * */
    private fun renderKeyboardItem(content: String) {
        textView {
            size(0, WRAP_CONTENT)
            weight(.33f)
            gravity(CENTER)
            padding(context.dp(R.dimen.padding_x_large), context.dp(R.dimen.padding_xx_default))
            text(content)
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.pad_key_text_size))
            Font.fontWeight(context, FontWeight.W300)
            init { Anvil.currentView<View>().setOnClickListener { onKeyboardPressed(content) } }
        }
    }

    // Pressing the separator on empty input gives "0,", and a second separator is ignored. The
    // arrow clears the whole value rather than one character. Every other key goes through
    // newValidValue, and render() then refreshes the display.
    private val onKeyboardPressed: (value: String) -> Unit = { value ->
        if (value == dotOrComma && actualValue.length < 1)
            actualValue = newValidValue("0$value")
        else if (value == dotOrComma && actualValue.contains(value))
            actualValue
        else if (value == "←")
            actualValue = ""
        else
            actualValue = newValidValue(value)
        render()
    }

    private fun newValidValue(value: String): String {
        val newValue = actualValue + value
        // Rejects the key if the resulting number is not below Int.MAX_VALUE, which keeps the
        // later toInt conversion in range.
        if (value.isNotEmpty() && formattedValue(newValue).toDouble() < Int.MAX_VALUE) {
            // Counts the characters after the separator, or zero if there is none. With
            // numberOfDigits 2, "3,14" passes, while "3,145" fails and the previous "3,14" is
            // kept.
            val newValueWithApprovedSize = newValue.split(dotOrComma).getOrNull(1)?.length ?: 0 <= numberOfDigits
            if(newValueWithApprovedSize)
                return newValue
        }
        return actualValue
    }

    //garante o ponto nos decimais
    private fun formattedValue(value: String): Number =
        value.replace("[.,]".toRegex(), ".").toDouble().run { if (isDecimal) this else this.toInt() }

    // formattedValue turns either separator into a dot before parsing, so "3,14" yields 3.14, or 3
    // when isDecimal is false.
    internal fun returnValue() {
        okCallback?.invoke(formattedValue(actualValue))
    }


    private fun getProjectDecimalSeparator(): String {
        // Returns the separator as a one-character string, defaulting to a comma when there is no
        // project.
        return state.project?.decimalNumberSeparator()?.toString() ?: ','.toString()
    }
    private fun getProjectNumberOfDigits(): Int {
        return state.project?.numberOfDigits ?: Project.DEFAULT_NUMBER_OF_DIGITS
    }

    fun initialValue(number: Number) {
        // Replaces the dot of number.toString() with the project separator, so 12.5 becomes
        // "12,5"; in integer mode 12.5 becomes "12". The fraction-digit limit is not applied here.
        actualValue = if (isDecimal) "[.,]".toRegex().replace(number.toString(), getProjectDecimalSeparator()) else number.toInt().toString()
    }

    fun suffix(suffix: String) {
        this.suffix = suffix
    }

    fun isDecimal(isDecimal: Boolean) {
        this.isDecimal = isDecimal
    }

    // The stored callback receives the parsed value; without one, OK only dismisses.
    fun okCallback(callback: (value: Number) -> Unit) {
        okCallback = callback
    }

}
