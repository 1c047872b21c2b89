/*
 * Shows the EAV templates of one datasheet category as a feed of cards, and redraws it when the
 * templates in the app state change. On each change the base feed is updated first. The templates
 * are then populated from the state, filtered by the stored category id, sorted with
 * sortTemplateFeed and passed to setItems. renderItem draws each template as a
 * DatasheetTemplateCard.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.models.extensions.sortTemplateFeed
import br.com.pelnolio.pms.models.populator.EavTemplatePopulator
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetItemsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetTemplatesFeedComponent(context: Context) : FeedComponent<EavTemplate>(context) {

    /**
     * Stays null until datasheetCategoryId(...) is called. While it is null, the filter keeps only
     * templates whose category, or its id, is null.
     */
    private var datasheetCategoryId: Int? = null

    /**
     * Adds a check on eavTemplates to whatever the base feed already compares, so a change to the
     * template list alone triggers onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
        super.hasChanged(newState, oldState) ||
                newState.eavTemplates != oldState.eavTemplates

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        setItems(getFilteredDatasheetTemplates(state))
    }

    /**
     * Population runs before filtering, so the category is read from the populated copy and not
     * from the raw template.
     */
    fun getFilteredDatasheetTemplates(state: AppState): List<EavTemplate> =
        state.getDatasheetTemplates()
            .map { EavTemplatePopulator.populate(state, it) }
            .filter { it.datasheetCategory?.id == datasheetCategoryId }
            .sortTemplateFeed()
            .toList()

    fun datasheetCategoryId(datasheetCategoryId: Int) {
        this.datasheetCategoryId = datasheetCategoryId
    }

    override fun renderItem(item: EavTemplate) {
        DSL.v(DatasheetTemplateCard::class.java) {
            // The card that Anvil just created for this node is the current view. Its size and
            // item are set before view() is invoked on it.
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            (component as DatasheetTemplateCard).apply {
                BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
                content(item)
            }
            component.view()
        }
    }

    /**
     * Opens the items screen for the given template, using this component's context.
     */
    fun onItemClicked(datasheetItem: EavTemplate) {
        DatasheetItemsActivity.open(context, datasheetItem)
    }

}
