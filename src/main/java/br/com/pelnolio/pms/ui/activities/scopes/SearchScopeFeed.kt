/*
 * Renders scope search results as ScopeCards. On each state change where searchResult differs, it
 * casts the result to a map of scopes, sorts the values with sortScopeFeed and pushes the query,
 * count and items to the base feed. It also shows the heading of the request whose id was set by
 * the host activity.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortScopeFeed
import br.com.pelnolio.pms.ui.components.cards.ScopeCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import trikita.anvil.Anvil
import trikita.anvil.DSL

class SearchScopeFeed(
    context: Context
) : SearchFeedComponent<Scope>(context) {

  private var requestId: Int? = null

  /**
   * A null searchResult gives a null quantity and an empty item list; the unchecked cast assumes
   * the result holds only Scope values.
   */
  override fun onChanged(state: AppState) {
    @Suppress("UNCHECKED_CAST")
    val list = state.searchResult?.let { it as Map<Int, Scope> }?.values?.sortScopeFeed()?.toList()
    setQuery(state.search?.query)
    setQuantity(list?.size)
    setItems(list ?: emptyList())
  }

  /**
   * Only a new searchResult triggers onChanged, so a query change alone does not refresh the shown
   * query.
   */
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
      newState.searchResult != oldState.searchResult

  /**
   * Returns null when no requestId was set or the request is not in state.
   */
  override fun requestHeading() = DpmsApplication.redukt.state.requests[requestId]?.heading()

  fun requestId(requestId: Int) {
    this.requestId = requestId
  }

  override fun renderItem(item: Scope) {
    DSL.v(ScopeCard::class.java) {
      val card = Anvil.currentView<ScopeCard>()
      card.scope(item)
      card.clickCard {
        ScopeItemActivity.open(card.context, item.id)
      }
      card.view()
    }
  }
}
