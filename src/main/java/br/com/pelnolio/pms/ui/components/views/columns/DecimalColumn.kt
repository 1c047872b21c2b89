/*
 * Numeric text column that accepts signed decimals and shows values through the shared number
 * formatter.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.InputType

import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.ui.extensions.onDecimalChanged

class DecimalColumn(context: Context) : BaseDecimalColumn(context) {
    fun init() {
        // Allows a minus sign and a decimal point on the numeric keyboard.
        inputType(InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER)
    }

    override fun onContentChanged() {
        // Edits are dropped while the column is not editable.
        onDecimalChanged {
            if (editable) {
                setState(it)
            }
        }
    }

    override fun getFormatted(content: Double?): String {
        // A null value shows as empty text.
        return content?.getFormatted() ?: ""
    }
}
