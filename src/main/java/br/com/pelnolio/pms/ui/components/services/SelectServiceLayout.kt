/*
 * Builds a two-option service chooser: setContent maps grid positions 1 and 2 to a localized label
 * and an icon. renderFeed places these in a two-column badge grid between the subtitle and the
 * bottom button. Choosing a badge stores its label through setItem and then re-renders the whole
 * layout.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.SelectGridBadgeLayout
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SelectServiceLayout(context: Context) : SelectGridBadgeLayout<String>(context) {

    override fun setContent(): Map<Int, Pair<String, Int>> {
        return mapOf(
            1 to Pair(context.getString(R.string.single_item), R.drawable.ic_control_point_24),
            2 to Pair(context.getString(R.string.package_item), R.drawable.ic_control_point_duplicate_24)
        )
    }

    override fun renderFeed() {
        selectableServiceBadges {
            id(feedId)
            size(MATCH, WRAP)
            below(subTitleId)
            above(bottomButtonId)
            elementsPerLine(2)
            content(setContent())
            onGridSelected {
                // The qualified this is needed because inside this builder the receiver is the
                // badges view, not the layout.
                this@SelectServiceLayout.setItem(it)
                this@SelectServiceLayout.render()
            }
        }
    }
}
