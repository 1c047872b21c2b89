/*
 * Holds feed items in a list adapter and re-renders the component whenever that adapter reports a
 * data change, while subclasses decide how one item is drawn through renderItem.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.database.DataSetObserver

import br.com.pelnolio.pms.ui.components.RenderableListAdapter
import br.com.pelnolio.pms.ui.components.anvil.ReactiveFrameComponent
import br.com.pelnolio.pms.utils.ThreadUtils

abstract class BaseFeedComponent<T>(context: Context) : ReactiveFrameComponent(context) {

    // Tag used to look up the list view of the feed
    protected val listViewId = 1234

    val adapter: RenderableListAdapter<T> = RenderableListAdapter { renderItem(it) }

    abstract fun renderItem(item: T)

    init {
        // The observer calls render, so any change the adapter reports redraws the whole
        // component.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                render()
            }
        })
    }

    fun setItems(items: List<T>) {
        // The check uses list equality, so an equal list made of new instances is skipped; only a
        // differing list is assigned, on the main thread.
        if (adapter.items == items) return
        ThreadUtils.runOnMain(Runnable { adapter.items = items })
    }
}
