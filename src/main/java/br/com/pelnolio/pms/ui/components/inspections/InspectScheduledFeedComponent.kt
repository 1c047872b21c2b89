/*
 * Shows scheduled inspects as a feed. On each store change, the items are replaced with the values
 * of the schedule inspects map. Each item is drawn as an InspectCard, and tapping the card opens
 * the inspection details screen for that item's id.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context

import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.InspectCard

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

import trikita.anvil.Anvil
import trikita.anvil.DSL.v

class InspectScheduledFeedComponent(context: Context) : BaseInspectionsFeedComponent<Inspect>(context) {

    override fun onChanged(state: AppState) {
        // The base class handles the state before the item list is replaced.
        super.onChanged(state)
        setItems(state.getScheduleInspectsMap().values.toMutableList())
    }

    override fun renderItem(item: Inspect) {
        v(InspectCard::class.java) {
            val card = Anvil.currentView<InspectCard>()
            card.inspect(item)
            card.clickCard {
                InspectionDetailsActivity.open(card.context, item.id)
            }
            card.view()
        }

    }
}
