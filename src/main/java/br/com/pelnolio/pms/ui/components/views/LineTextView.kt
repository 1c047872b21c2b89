/*
 * Lays out rows of label and value pairs with Anvil. Titles go in a left column that takes 3 of 10
 * width parts, and descriptions go in a right column that takes 7. Each Line supplies the text and
 * optional colors for one row. Row n gets view id n in both columns and is placed below id n-1
 * within its own RelativeLayout. The search string goes to highlight for descriptions only.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout

import br.com.pelnolio.pms.models.extensions.highlight
import br.com.pelnolio.pms.ui.extensions.bold

import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.dip
import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class LineTextView(lines: List<LineTextView.Line>, val search: String? = null) {

    init {
        linearLayout {
            size(BaseDSL.MATCH, BaseDSL.WRAP)
            padding(dip(8))
            orientation(LinearLayout.HORIZONTAL)
            relativeLayout {
                // A width of 0 with a weight lets the parent split its space by weight, and -2 is
                // WRAP_CONTENT.
                size(0, -2)
                weight(3f)
                lines.forEachIndexed { index, line ->
                    title(index + 1, line.title, line.textColorTitle)
                }
            }
            relativeLayout {
                size(0, -2)
                weight(7f)
                lines.forEachIndexed { index, line ->
                    description(index + 1, line.description, line.textColorDescription)
                }
            }
        }
    }

    private fun title(id: Int, title: String, textColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)) {
        textView {
            // Ids start at 1 and repeat in the other column, because RelativeLayout rules resolve
            // only among siblings.
            DSL.id(id)
            below(id - 1)
            size(BaseDSL.MATCH, BaseDSL.WRAP)
            ellipsize(TextUtils.TruncateAt.END)
            lines(1)
            text(title)
            textSize(sip(16f))
            DSL.textColor(textColor)
            bold()
        }
    }

    private fun description(id: Int, description: String, textColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)) {
        textView {
            DSL.id(id)
            below(id - 1)
            size(BaseDSL.MATCH, BaseDSL.WRAP)
            ellipsize(TextUtils.TruncateAt.END)
            lines(1)
            text(description.highlight(search))
            textSize(sip(16f))
            DSL.textColor(textColor)
        }
    }

    data class Line(val title: String, val description: String, val textColorTitle: ColorStateList = ColorStateList.valueOf(Color.BLACK), val textColorDescription: ColorStateList = ColorStateList.valueOf(Color.BLACK))
}
