/*
 * Shows every inspection in the app state as a feed of cards, sorted by sortInspectionFeed;
 * tapping a card opens that inspection's details screen.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.models.extensions.sortInspectionFeed
import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.InspectCard

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

import trikita.anvil.Anvil
import trikita.anvil.DSL.v

class InspectBacklogFeedComponent(context: Context) : BaseInspectionsFeedComponent<Inspect>(context) {

    override fun onChanged(state: AppState) {
        super.onChanged(state)

        // The list is rebuilt from the whole inspects map on each change, sorting the map's values
        // before turning them into a list.
        setItems(
                state.inspects.values.sortInspectionFeed().toList()
        )

    }

    override fun renderItem(item: Inspect) {

        v(InspectCard::class.java, {

            // Inside the v block, Anvil's current view is the InspectCard being built, so the cast
            // holds.
            val card = Anvil.currentView<View>() as InspectCard

            card.inspect(item)

            card.clickCard({

                // Only the item's id is passed to the details screen.
                InspectionDetailsActivity.open(card.context, item.id)

            })

            card.view()

        })

    }

}
