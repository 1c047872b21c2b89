/*
 * Adds one DatasheetItemCard for each datasheet in a group, each marked as a group item. A tap
 * first puts the datasheet into the application's state if its id is absent there, then opens its
 * details screen by id.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.DSL

object DatasheetGroupHelper {

    fun addDatasheetGroupItems(group: DatasheetGroupPayload) {
        group.datasheets.values.forEach { datasheet ->
            DSL.v(DatasheetItemCard::class.java) {
                val card = Anvil.currentView<DatasheetItemCard>()
                // Null entries still get a card, but with no datasheet set and a click that does
                // nothing.
                if (datasheet != null)
                    card.datasheet(datasheet)
                card.isGroupItem(true)
                card.clickCard {
                    if (datasheet != null) {
                        // Datasheets already in the state under their id are left as they are.
                        if (DpmsApplication.redukt.state.datasheets[datasheet.id] == null)
                            ActionCreator.instance.putRecord(datasheet as FlexibleEditable)
                        DatasheetDetailsActivity.open(card.context, datasheet.id)
                    }
                }
                card.view()
            }
        }
    }
}
