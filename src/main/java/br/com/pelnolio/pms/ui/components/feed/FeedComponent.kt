/*
 * Shows a feed in one of three full-size states: skeleton loading, list or empty message. The
 * state is chosen from the global app state's isFetching flag and the adapter's item count.
 * onChanged stores each new app state and re-renders, and hasChanged compares only the fetching
 * flag. An optional Refreshable built from a caller's callback is registered and unregistered
 * alongside the component.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ListView

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.Refreshable
import br.com.pelnolio.pms.ui.components.skeleton.FeedSkeletonComponent
import br.com.pelnolio.pms.ui.components.views.EmptyState
import br.com.pelnolio.pms.utils.ThreadUtils

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class FeedComponent<T>(context: Context) : BaseFeedComponent<T>(context) {

    // Starts from the store's current state so the first render already reflects a fetch in
    // progress; it is replaced in onChanged.
    private var appState = DpmsApplication.redukt.state
    protected var parentId: Int? = null
    private var refreshable: Refreshable? = null

    var feedItems: List<T>? = null

    fun hasRefreshableChanged(callback: (AppState, AppState) -> Boolean) {
        this.refreshable = Refreshable(callback)
    }

    // All three views are always built and only their visibility differs. For example, when
    // isFetching is true only the skeleton shows. When it is false, exactly one of the list or the
    // empty state shows, depending on whether the adapter has items.
    override fun view() {
        buildLoadingState(isLoading())
        buildListView(isFilled())
        buildEmptyState(isEmpty())
        onAnvilRendered()
    }

    private fun buildListView(visibility: Boolean) {
        listView {
            size(MATCH_PARENT, MATCH_PARENT)
            visibility(visibility)
            tag(listViewId)
            init { adapter(adapter) }
            divider(null)
            dividerHeight(0)
        }
    }

    private fun buildLoadingState(visibility: Boolean) {
        v(FeedSkeletonComponent::class.java) {
            val skeletonFeed = Anvil.currentView<FeedSkeletonComponent>()

            size(MATCH_PARENT, MATCH_PARENT)
            visibility(visibility)
        }
    }

    private fun buildEmptyState(visibility: Boolean) {
        v(EmptyState::class.java) {
            val emptyView = Anvil.currentView<EmptyState>()

            size(MATCH_PARENT, MATCH_PARENT)
            visibility(visibility)
            emptyView.title(emptyView.context.getString(R.string.no_items))
            emptyView.subtitle(emptyView.context.getString(R.string.no_elements_in_list))
        }
    }

    fun scrollToTop() {
        ThreadUtils.runOnMain(Runnable {
            val listView = findViewWithTag<View>(listViewId) as? ListView
            listView?.setSelectionAfterHeaderView()
        })
    }

    override fun onChanged(state: AppState) {
        this.appState = state
        render()
    }

    // Any difference other than isFetching between the two states returns false.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.isFetching != oldState.isFetching
    }

    // Does nothing unless hasRefreshableChanged was called before registration.
    override fun registered() {
        refreshable?.register()
    }

    override fun unregistered() {
        refreshable?.unregister()
    }

    fun parentId(id: Int) {
        this.parentId = id
    }

    // feedItems keeps the raw list, while the overridable updateItems decides what reaches the
    // adapter.
    fun feedItems(items: List<T>) {
        this.feedItems = items
        updateItems(items)
    }

    open fun updateItems(items: List<T>) {
        setItems(items)
    }

    fun isEmpty() = adapter.items.isEmpty() && !appState.isFetching

    fun isLoading() = appState.isFetching

    fun isFilled() = adapter.items.isNotEmpty() && !appState.isFetching
}
