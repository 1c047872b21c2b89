/*
 * Renders a masked numeric field for an hours value in the form ###:##. It fills the field from
 * the stored hours and turns each edit back into a Double, which it stores and passes to the
 * registered callback. Callers set hours and onValueChanged through the setters, and view() reads
 * them when it draws.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.text.InputType
import android.widget.FrameLayout

import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.utils.Times

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class HoursEditComponent(context: Context) : FrameLayoutComponent(context) {
    // Last value shown or typed; while it is null the field shows only the hint.
    private var hours: Double? = null
    private var onValueChanged: ((Double) -> Unit)? = null

    override fun view() {
        size(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        DSL.v(MaskEditText::class.java, {
            val view = Anvil.currentView<MaskEditText>()

            weight(1f)
            textSize(sip(16f))
            // The two flags use separate bits, so adding them gives a numeric class that also
            // accepts a decimal point.
            inputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL)
            view.mask("###:##")
            hint("000:00")
            // Text is set only when hours is non-null, and it is formatted with the three-digit
            // hour pattern "000" to fit the mask.
            hours?.let {
                BaseDSL.text("${it.toHoursAndMinutes("000")}")
            }

            view.onValueChanged { _, unformatted ->
                hours = Times.convertUnformattedStringToDouble(unformatted)
                // An edit whose unformatted text converts to null is still stored, but it is not
                // forwarded to the callback.
                hours?.let { newValue ->
                    onValueChanged?.invoke(newValue)
                }
            }
        })
    }

    fun hours(hours: Double?) {
        this.hours = hours
    }

    fun onValueChanged(callback: (Double) -> Unit) {
        this.onValueChanged = callback
    }
}
