/*
 * Shows a count as white text on a drawable background and re-renders only when the value changes.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.graphics.Color
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class RequestsCountComponent(context: Context): RelativeLayoutComponent(context) {

    private var count: Int = 0

    override fun view() {
        textView {
            textSize(sip(14f))
            text(count.toString())
            padding(dip(6))
            margin(dip(1), 0)
            textColor(Color.WHITE)
            backgroundResource(R.drawable.background_count_component)
        }
    }

    fun setCount(value: Int) {
        // An equal value returns early to skip a render; because count starts at 0, a first call
        // with 0 does nothing.
        if (value == count) {
            return
        }
        count = value
        render()
    }

}
