/*
 * Builds a full-width line of red error text; the visible flag switches its visibility, so the
 * view stays in the render tree either way.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.res.ColorStateList
import android.graphics.Color
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

object ErrorTextView {

    fun errorTextView(error: String, visible: Boolean) {
        textView {
            size(MATCH, WRAP)
            textColor(ColorStateList.valueOf(Color.RED))
            text(error)
            visibility(visible)
        }
    }
}
