/*
 * Adapts an Anvil RenderableAdapter to a replaceable list: each position is drawn by passing its
 * item to the renderable lambda.
 */
package br.com.pelnolio.pms.ui.components

import trikita.anvil.RenderableAdapter

class RenderableListAdapter<T>(private val renderable: (item: T) -> Unit) : RenderableAdapter() {
    var items : List<T> = ArrayList<T>()
        set(value) {
            // Assigning a new list notifies the adapter, which makes the list redraw.
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Items of the same class share a view type. For a position outside the list the item is
        // null, and the null hashCode gives 0.
        return (getItem(position) as Any?)?.javaClass.hashCode()
    }

    override fun getItem(position: Int): T? {
        return items.getOrNull(position)
    }

    override fun view(position: Int) {
        val item = getItem(position)
        if (item != null)
            renderable.invoke(item)
    }
}
