/*
 * Edits a decimal column as a percentage. The stored value is a fraction, while the typed and
 * displayed value is that fraction times 100. init should run before display, so that
 * numberOfDigits, which starts at 0, and a signed decimal input type are set.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.InputType
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.extensions.onPercentChanged
import br.com.pelnolio.pms.utils.DecimalHelper
import com.pelnolio.pms.sync.models.EavColumn

class PercentageColumn(context: Context) : BaseDecimalColumn(context) {
    private var numberOfDigits = 0 ;

    fun init(eavColumn: EavColumn) {
        numberOfDigits(eavColumn.numberOfDigits)
        inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
    }

    override fun title(title: String) {
        // Appends the percent marker, so a title of Rate becomes Rate (%).
        this.title = this.title.change(title + " (%)")
    }

    override fun onContentChanged() {
        onPercentChanged(numberOfDigits){ value: Double? ->
            if (!editable) return@onPercentChanged
            // A typed 25 is stored as 0.25, and cleared input stores null. Input is ignored while
            // the column isn't editable.
            if (value != null) setState(value / 100) else setState(null)
        }
    }

    override fun getFormatted(content: Double?) : String {
        val state = DpmsApplication.redukt.state
        // A stored 0.25 is formatted as 25 for the project with numberOfDigits digits, and null
        // displays as an empty string.
        return content?.let { DecimalHelper.format(state.project, numberOfDigits, it * 100) } ?: ""
    }

    fun numberOfDigits(value: Int) {
        numberOfDigits = value
    }
}
