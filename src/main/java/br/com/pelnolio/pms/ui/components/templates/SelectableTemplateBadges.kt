/*
 * Renders template badges line by line. Each cell takes an equal share of its line and is tinted
 * according to whether its index is the selected one, and only cells that hold a template can be
 * clicked. The content is padded with empty cells so the last line is full. A click records the
 * index, passes the template to the callback and re-renders.
 */
package br.com.pelnolio.pms.ui.components.templates

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.SelectableGridBadges

import com.pelnolio.pms.sync.models.EavTemplate

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.DSL

class SelectableTemplateBadges(context: Context) : SelectableGridBadges<EavTemplate?>(context) {

    override fun renderLineElements(eavTemplate: EavTemplate?, icon: Int?, index: Int) {
        DSL.linearLayout {
            // A zero width combined with a weight of 1/n gives every cell on a line the same
            // width.
            BaseDSL.size(0, WRAP)
            DSL.orientation(LinearLayout.VERTICAL)
            BaseDSL.weight(1f / numberElementsPerLine)

            if (eavTemplate != null) {
                DSL.backgroundResource(R.drawable.background_template_selection)

                if (index == selectedItem) {
                    DSL.backgroundTintList(ColorStateList.valueOf(
                            context.color(R.color.background_template_focused)))
                } else {
                    DSL.backgroundTintList(ColorStateList.valueOf(
                            context.color(R.color.background_template_unfocused)))
                }

                // The listener is attached in init, so it is set once when the view is created
                // rather than on every render.
                BaseDSL.init {
                    Anvil.currentView<View>().setOnClickListener {
                        selectedItem = index
                        callback?.invoke(eavTemplate)
                        render()
                    }
                }
            }

            // With keys from 1 and three per line, indexes 1 and 2 get a right margin and index 3,
            // the last on its line, gets none.
            if (index % numberElementsPerLine != 0) {
                BaseDSL.margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
            }

            renderContentElement(eavTemplate?.title, icon, index)
        }
    }

    // Pads the last line with empty cells so every line is full.
    override fun formattedContent(): Map<Int, Pair<EavTemplate?, Int?>> {
        val map = content.toMutableMap()
        // Example: 4 templates with 3 per line leave a remainder of 1, so keys 5 and 6 are added
        // as empty cells.
        val i = content.size % numberElementsPerLine

        if (i != 0) {
            (content.size + 1 until content.size + 1 + (numberElementsPerLine - i)).forEach {
                map[it] = Pair(null, null)
            }
        }

        return map
    }

}
