/*
 * Base for numeric columns: an EditText that accepts digits, both separators and a minus sign,
 * plus a right icon that flips the sign. Subclasses turn values into text through getFormatted.
 * Their onContentChanged is called inside init, which runs once when the view is created. They
 * report parsed values through setState, which stores the text form and notifies changeCallback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.isZeroed
import br.com.pelnolio.pms.ui.extensions.rangeDigits
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import br.com.pelnolio.pms.utils.DecimalHelper
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseDecimalColumn(context: Context) : ColumnScaffold(context) {
    companion object {
        const val DIGITS_DECIMAL = "0123456789.,-"
        val editTextId = LinearLayout.generateViewId()
    }

    // Defaults to signed decimals. It is read by decoration during buildContent, so a call to
    // inputType() only shows on a later render.
    private var inputType = InputType.TYPE_CLASS_NUMBER or
            InputType.TYPE_NUMBER_FLAG_DECIMAL or
            InputType.TYPE_NUMBER_FLAG_SIGNED

    fun inputType(type: Int) {
        this.inputType = type;
    }

    override fun buildContent() {
        editText {
            id(editTextId)
            size(0, WRAP_CONTENT)
            weight(1f)
            filters(DecimalHelper.getMaxDecimalLengthFilter())

            decoration(inputType)
            rangeDigits(DIGITS_DECIMAL)
            text(getFormattedContent(content))
            init {
                onContentChanged()
                if (editable) {
                    selectAllOnFocus()
                }
            }
            Anvil.currentView<View>().setOnFocusChangeListener { _, hasFocus -> focused(hasFocus) }
        }
        rightIcon(R.drawable.ic_exposure_black_24dp) { changeSign() }
    }

    // Null or unparsable text becomes null before formatting; for example, "abc" leads to
    // getFormatted(null).
    fun getFormattedContent(content: String?): String {
        return getFormatted(content?.toDoubleOrNull())
    }

    // Flips the sign by editing the text: "12,5" becomes "-12,5", and "-12,5" becomes "12,5".
    // Zeroed text is left unchanged, so a sign is never added to zero.
    private fun changeSign() {
        if (!editable) return;

        val editText = findViewById<EditText>(editTextId)
        val text = editText.text.toString()
        if (text.isZeroed()) {
            return
        }
        editText.setText(if (text.contains("-")) {
            text.replace("-", "")
        } else {
            "-" + text
        })
    }

    abstract fun getFormatted(content: Double?): String
    // The value is stored as Double.toString, so 1.5 becomes "1.5" and null stays null, and the
    // callback receives the raw Double.
    protected fun setState(content: Double?) {
        statelessContent(content?.toString())
        changeCallback?.invoke(content)
    }

    abstract fun onContentChanged()

    // Clears the visible text first, because the base reset only covers what ColumnScaffold itself
    // holds.
    override fun resetField() {
        findViewById<EditText>(editTextId).setText("")
        super.resetField()
    }
}
