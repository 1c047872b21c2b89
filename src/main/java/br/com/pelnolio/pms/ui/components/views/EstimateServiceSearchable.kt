package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.estimates.EstimateServicesFeedComponent
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class EstimateServiceSearchable(context: Context) : BaseScreenLayout(context) {

    // With no items the count is empty, giving "<services> " with a trailing space. Three items
    // give "<services> (3)".
    val title: String get() {
        val size = if (items.isEmpty()) null else items.size
        val cnt = size?.let { "($it)" }?:""
        return context.getString(R.string.services) + " " + cnt
    }

    private var parentId: Int = 0
    private var items = emptyList<EstimateService>()

    // Shows estimate services under a searchable top bar, with the item count in its title and a
    // bottom button that opens service selection. Each setter returns early on an equal value and
    // otherwise calls render. renderContent then passes the stored items to a feed placed below
    // the bar. Search input filters that stored list and sends the subset to the feed without
    // replacing items.
    fun items(items: List<EstimateService>) {
        // Kotlin list equality compares contents, so a new list with the same elements does not
        // cause a render.
        if (this.items == items) return
        this.items = items
        render()
    }

    fun parentId(parentId: Int) {
        if (this.parentId == parentId) return
        this.parentId = parentId
        render()
    }

    override fun onClickBackButton() {
        activity?.get()?.finish()
    }

    override fun onClickBottomButton() {
        // Passes parentId, plus the simple name of Scope as the scope string.
        SelectServiceActivity.open(context, parentId, Scope::class.java.simpleName)
    }

    override fun renderContent() {
        v(EstimateServicesFeedComponent::class.java) {
            with(Anvil.currentView<EstimateServicesFeedComponent>()) {
                size(MATCH, MATCH)
                below(SearchableActionBar.topBarId)
                padding(0, context.dp(R.dimen.padding_default), 0, context.dp(R.dimen.padding_large))
                feedItems(items)
                backgroundResource(R.drawable.background_top_corners)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))

                // The match is case-insensitive. Services with a null contractService or
                // description are always left out. When items is empty, typing changes nothing.
                this@EstimateServiceSearchable.onTypeSearchField { typedText: String ->
                    if (items.isNotEmpty()) {
                        val array = items
                            .filter { it.contractService?.description?.contains(typedText, true) == true }
                        feedItems(array)
                    }
                }
            }
        }
    }
}
