/*
 * Shows the datasheet groups as a vertically scrolling column of DatasheetGroupCard views, one
 * card for each value in the map's iteration order. groups() replaces the map and re-renders only
 * when the new map is not equal to the current one.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroupFeed(context: Context) : LinearLayoutComponent(context) {

    private var groups: Map<String, DatasheetGroupPayload> = emptyMap()

    override fun view() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)
        scrollView {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            linearLayout {
                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)
                // Map keys are ignored, and only the values become cards.
                groups.values.forEach { renderGroupCard(it) }
            }
        }
    }

    fun groups(groups: Map<String, DatasheetGroupPayload>) {
        if (this.groups == groups) return
        this.groups = groups
        render()
    }

    private fun renderGroupCard(group: DatasheetGroupPayload) {
        v(DatasheetGroupCard::class.java) {
            val card = Anvil.currentView<DatasheetGroupCard>()
            margin(0, 0, 0, card.context.dp(R.dimen.margin_xx_default))
            // The card gets its group first and then describes its own layout inside this node
            // during the same pass.
            card.group(group)
            card.view()
        }
    }
}
