/*
 * Renders each grid entry as a vertical badge tile with its label and icon, highlighting the
 * selected tile and showing a description beneath it. The inherited SelectableGridBadges drives
 * rendering by calling renderLineElements for each entry. selectedItem, callback and
 * numberElementsPerLine are inherited shared state. A click updates selectedItem, passes the label
 * to callback and re-renders, so the tint and the description's visibility follow the new
 * selection.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.DividerComponent
import br.com.pelnolio.pms.ui.components.SelectableGridBadges
import br.com.pelnolio.pms.ui.extensions.getString
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SelectableServiceBadges(context: Context) : SelectableGridBadges<String>(context) {

    // Entries pass through unchanged apart from the icon type widening to nullable; toMutableMap
    // returns a copy, so the caller's map is not shared.
    override fun formattedContent(): Map<Int, Pair<String, Int?>> = content.toMutableMap()

    override fun renderLineElements(label: String, icon: Int?, index: Int) {
        linearLayout {
            size(context.dp(R.dimen.grid_badge_width), context.dp(R.dimen.grid_badge_height))
            orientation(LinearLayout.VERTICAL)

            // Tint is recomputed on every render, so only the tile whose index equals selectedItem
            // gets the focused colour.
            if (index == selectedItem)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_template_focused)))
            else
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_template_unfocused)))

            if (label != null) {
                backgroundResource(R.drawable.background_template_selection)
                // Anvil runs init only when the view is created, so the listener is attached once
                // and keeps the index and label from that first pass.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        selectedItem = index
                        callback?.invoke(label)
                        render()
                    }
                }
            }

            // With two tiles per line and indices 1 and 2, index 1 gets a right margin and index 2
            // does not (2 % 2 == 0), which spaces the tiles apart.
            if (index % numberElementsPerLine != 0) {
                margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
            }

            renderContentElement(label, icon, index)

            v(DividerComponent::class.java) {}

            // Description shown only below the selected badge
            linearLayout {
                size(MATCH, MATCH)
                padding(context.dp(R.dimen.padding_medium))
                backgroundResource(R.drawable.background_template_selection)
                alignParentBottom()
                // The description panel is laid out for every tile but is visible only under the
                // selected one.
                visibility(selectedItem == index)

                textView {
                    size(MATCH, MATCH)
                    ellipsize(TextUtils.TruncateAt.END)
                    textColor(context.color(R.color.font_more_details))

                    // The label is compared with the localized option strings; any other label
                    // leaves the text unset.
                    when (label) {
                        getString(R.string.single_item) -> text(getString(R.string.one_service_creation))
                        getString(R.string.package_item) -> text(getString(R.string.package_service_creation))
                    }
                }
            }
        }
    }
}
