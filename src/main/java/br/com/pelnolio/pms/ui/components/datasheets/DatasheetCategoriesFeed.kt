/*
 * Lists datasheet categories as cards, with each item pairing a category with its template count.
 * datasheetCategories hands the list to the feed's setItems. renderItem turns every pair into a
 * datasheetCategoryCard, passing the category as content and the count as itemsCount.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.DatasheetCategory

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetCategoriesFeed ( context: Context) : FeedComponent<Pair<DatasheetCategory, Int>>(context) {

    fun datasheetCategories(datasheetCategories: List<Pair<DatasheetCategory, Int>>) =
            setItems(datasheetCategories)

    override fun renderItem(item: Pair<DatasheetCategory, Int>) {
        datasheetCategoryCard {
            size(MATCH_PARENT, MATCH_PARENT)
            content(item.first)
            itemsCount(item.second)
        }
    }

}

fun datasheetCategoriesFeed(func: DatasheetCategoriesFeed.() -> Unit) {
    v(DatasheetCategoriesFeed::class.java, highOrderComponent(func))
}
