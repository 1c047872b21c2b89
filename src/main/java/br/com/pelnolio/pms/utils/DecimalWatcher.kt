/*
 * Reformats an EditText on each keystroke, reading the typed digits as whole units of the smallest
 * fraction, and reports the parsed value to func after a 400 ms pause. beforeTextChanged records
 * the text without separators. onTextChanged formats the new digits and writes them back.
 * afterTextChanged schedules the callback on the main thread. Each new change cancels the pending
 * callback, so only the last edit in a burst is reported. separator.first is the decimal separator
 * and separator.second the grouping separator.
 */
package br.com.pelnolio.pms.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.pelnolio.pms.sync.extensions.removeSeparators
import com.pelnolio.pms.sync.extensions.toDoubleOrZero

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DecimalWatcher(
    val view: EditText,
    val separator: Pair<Char, Char>,
    val numberOfDigits: Int = 0,
    val func: (value: Double?) -> Unit,
) : TextWatcher {
    /**
     * Separator-free text from before the current change; afterTextChanged compares it to the new
     * text to decide whether to report.
     */
    var beforeString = ""
    /**
     * Last text written to the view; it is reused when the digits did not change and is parsed for
     * the callback.
     */
    var formatted = ""
    var coroutine: Job? = null

    companion object {
        const val DOT = '.'
        const val COMMA = ','
        private const val MAX_LENGTH = 19
        val debounceTime: Long = 400
    }

    init {
        beforeString = view.text.toString()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        beforeString = view.text.toString().removeSeparators()
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        val raw: String = s.toString().removeSeparators()
        val beforeRaw: String = beforeString

        // The sign comes only from a leading '-', and every '-' is then removed from the digits,
        // so a minus typed anywhere else is dropped.
        val minus = extractSign(s.toString())
        val value = raw.replace(Regex("\\-"), "").trim()

        coroutine?.cancel()
        coroutine = null

        when {
            value.isBlank() -> {
                formatted = ""
            }

            // A deletion that leaves zero digits empties the field instead of showing a zero
            // amount.
            count == 0 && beforeRaw.toDoubleOrZero() == 0.0 && raw.toDoubleOrZero() == 0.0 -> {
                formatted = ""
            }

            else -> {
                // With 2 digits and ',' as decimal separator, typing 1, 2, 3 gives raw "123",
                // which becomes 1.23 and is shown as "1,23".
                formatted = if (beforeRaw != raw) minus + applyWatcherFormat(value) else formatted
            }
        }

        setTextView(formatted)
    }

    override fun afterTextChanged(editable: Editable?) {
        val beforeRaw = editable.toString().removeSeparators()

        // Skips the callback when the digits are unchanged.
        if (beforeString == beforeRaw) return

        coroutine =
            CoroutineScope(Dispatchers.Default).launch {
                delay(debounceTime)
                withContext(Dispatchers.Main) {
                    if (formatted.isEmpty()) {
                        func(null)
                    } else {
                        if (numberOfDigits > 0) {
                            func(formatted.toDoubleOrZero())
                        } else {
                            func(formatted.removeSeparators().toDouble())
                        }
                    }
                    coroutine = null
                }
            }
    }

    private fun setTextView(text: String) {
        // Detaching stops setText from calling this watcher again while the text is rewritten.
        view.removeTextChangedListener(this)
        view.setText(text)
        // Caps the caret at 19, the same limit as the input length filter.
        if (formatted.length >= MAX_LENGTH) {
            view.setSelection(MAX_LENGTH)
        } else {
            view.setSelection(text.length)
        }
        view.addTextChangedListener(this)
    }

    private fun applyWatcherFormat(value: String): String {
        if (value.isEmpty()) return ""

        val amount: Double =
            if (numberOfDigits > 0) {
                // Divides by 10^numberOfDigits: "12345" with 2 digits gives 123.45.
                value.toDoubleOrZero() / 10.0.pow(numberOfDigits.toDouble())
            } else {
                value.toDoubleOrZero()
            }

        return DecimalHelper.format(separator.first, separator.second, numberOfDigits, numberOfDigits, amount)
    }

    private fun extractSign(s: String): String {
        return if (s.startsWith('-')) {
            "-"
        } else {
            ""
        }
    }
}
