/*
 * Concrete grid in which each column becomes one cell, holding a label text followed by the value.
 * The value is drawn through the base class's default element in an alternate font color. Columns
 * of type "picture" stack the label above the value; every other type places them side by side.
 * The label comes from GridHelper.getLabel with ": " appended, so unknown identifiers show their
 * raw text.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context
import android.text.TextUtils
import android.view.Gravity.CENTER_VERTICAL
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted

import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textSize

class ColumnView(context: Context) : BaseGridView(context) {
    override fun renderLineElements(content: ColumnFormatted) {
        trikita.anvil.DSL.linearLayout {
            // Zero width lets the weight below decide each cell's share of the row.
            size(0, WRAP_CONTENT)
            orientation(if (content.type == "picture") VERTICAL else HORIZONTAL)
            gravity(CENTER_VERTICAL)
            // Each cell gets an equal fraction: with 4 elements per line, every cell weighs 0.25.
            weight(1f / numberElementsPerLine.toFloat())

            renderTitleIconElement(content.label)
            renderContentElement(content.value, content.type, content.description)
        }
    }

    private fun renderTitleIconElement(identifier: String) {
        trikita.anvil.DSL.textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            padding(0, dp(context, R.dimen.padding_default))
            margin(0, 0, dp(context, R.dimen.margin_small),
                    dp(context, R.dimen.margin_default))
            // An identifier with no known label is shown as is, so "foo" renders as "foo: ".
            text("${GridHelper.getLabel(context, identifier)}: ")
            textSize(sp(context, R.dimen.subheading_text_size).toFloat())
            // Long labels are cut with an ellipsis at the end instead of wrapping.
            ellipsize(TextUtils.TruncateAt.END)
            textColor(color(context, R.color.font_more_details))
        }
    }

    private fun renderContentElement(content: Any?, type: String?, description: String?) {
        // The named argument leaves suffix at its empty default.
        renderDefaultElement(content, type, description, textColor = color(context, R.color.font_alternate))
    }
}
