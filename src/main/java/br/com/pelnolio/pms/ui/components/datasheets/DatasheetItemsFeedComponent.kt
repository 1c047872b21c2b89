/*
 * Shows a feed of datasheets, each drawn as a full-size DatasheetItemCard. Clicking a card opens
 * the details screen for that datasheet's id. items() skips a list equal to the one it already
 * holds and otherwise passes it to feedItems. updateItems forwards lists to setItems, and
 * renderItem builds one card per entry.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.Datasheet
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL

class DatasheetItemsFeedComponent(context: Context) : FeedComponent<Datasheet>(context) {

    private var datasheetItems: List<Datasheet>? = null

    fun items(datasheetItems: List<Datasheet>) {
        // == compares lists by content, so an equal list sent again on a re-render does not refeed
        // the feed.
        if (this.datasheetItems == datasheetItems) return
        this.datasheetItems = datasheetItems
        feedItems(datasheetItems)
    }

    override fun updateItems(items: List<Datasheet>) { setItems(items) }

    override fun renderItem(item: Datasheet) {
        datasheetItemCard {
            size(MATCH, MATCH)
            datasheet(item)

            clickCard {
                // item is captured per card, so each click opens the id of the datasheet that card
                // shows.
                DatasheetDetailsActivity.open(context, item.id)
            }
        }
    }
}

fun datasheetItemsFeedComponent(func: DatasheetItemsFeedComponent.() -> Unit) {
    DSL.v(DatasheetItemsFeedComponent::class.java, highOrderComponent(func))
}
