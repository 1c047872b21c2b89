/*
 * Puts a SearchParamsLayout on screen and connects it to the subclass: the layout gets the
 * available search params and a list renderer, and each search it reports, with its query and
 * optional chosen params, goes to onQuery.
 */
package br.com.pelnolio.pms.ui.activities.base

import br.com.pelnolio.pms.ui.components.search.SearchParamsLayout
import com.pelnolio.pms.sync.models.base.SearchParam
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class ParamsSearchableActivity : StateActivity() {

    abstract fun onQuery(query: String, params: Map<SearchParam, String>?)

    abstract fun renderList()

    abstract fun searchParams(): List<SearchParam>

    override fun content() {
        DSL.v(SearchParamsLayout::class.java) {
            val searchLayout = Anvil.currentView<SearchParamsLayout>()
            searchLayout.searchParams(searchParams())
            searchLayout.renderList { renderList() }
            searchLayout.onSearch { query, params -> onQuery(query, params) }
        }
    }
}
