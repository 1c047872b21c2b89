/*
 * Builds a full-screen vertical search screen: a SearchHeaderComponent bar on top, followed by
 * whatever the renderList callback draws. The header's callbacks feed the typed query and the
 * selected params back into this layout. Its filter button turns them into a map from each
 * selected param to the query and hands that to onSearch. Clearing or closing dispatches
 * clearSearch through ActionCreator, and the layout re-renders whenever the app state's
 * searchResult changes.
 */
package br.com.pelnolio.pms.ui.components.search

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.SearchParam
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchParamsLayout(context: Context): ReactiveLinearComponent(context) {
    private var renderList: (() -> Unit)? = null

    private var onSearch: ((String, Map<SearchParam, String>?) -> Unit)? = null

    private var searchParams: List<SearchParam> = listOf()

    var selectedParams: List<SearchParam>? = null

    var query: String = ""

    override fun view() {
        BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(context.color(R.color.background_primary))

        renderSearchBar()

        // Drawn after the header so the caller's list sits below it; nothing is drawn if no
        // callback was set.
        renderList?.invoke()
    }

    fun selectedParams(list: List<SearchParam>?) {
        selectedParams = list
        this.render()
    }

    fun onSearch(callback: (String, Map<SearchParam, String>?) -> Unit) {
        onSearch = callback
    }

    fun renderList(callback: () -> Unit) {
        renderList = callback
    }

    /**
     * Stores the params without rendering, so the header only receives them on the next render.
     */
    fun searchParams(params: List<SearchParam>) {
        this.searchParams = params
    }

    private fun renderSearchBar() {
        DSL.v(SearchHeaderComponent::class.java, Anvil.Renderable {
            val component = Anvil.currentView<SearchHeaderComponent>()
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, component.context.dp(R.dimen.search_field_height))
            // Passed again on each render, which keeps the header in step with the latest
            // searchParams value.
            component.searchParams(searchParams)
            component.onSearchParamSelected{
                selectedParams(it)
            }
            component.onQueryChanged{
                query = it
            }

            component.onFilterClicked {
               search()
            }

            component.onBackClicked {
                closeSearchScreen()
            }

            component.onClearClicked {
                reset()
            }
        })
    }

    fun search() {
        // An empty query does nothing, so onSearch never receives an empty string.
        if (query.isEmpty()) {
            return
        }
        // Each selected param maps to the same query: params A and B with query "x" give {A: "x",
        // B: "x"}. With no selection the map is null.
        val filterParam = selectedParams?.map { it to query }?.toMap()
        onSearch?.invoke(query, filterParam)
    }

    fun reset() {
        query = ""
        selectedParams = null
        ActionCreator.instance.clearSearch()
        render()
    }

    fun closeSearchScreen() {
        ActionCreator.instance.clearSearch()
        // Finishes the host only when the context is an Activity; otherwise only the search state
        // is cleared.
        val activity = context as? Activity
        activity?.finish()
    }

    /**
     * Only a change to searchResult triggers onChanged, so other state updates leave this layout
     * as it is.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.searchResult != oldState.searchResult
    }

    override fun onChanged(state: AppState) {
        render()
    }

}
