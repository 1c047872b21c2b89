/*
 * Drop-down component for any item type T, titled from a string resource. Each item is shown by
 * its toString text, and a null item shows as an empty string.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString

class DropRequestComponent<T>(context: Context)
    : ModelDropComponent<T>(context) {

    init { title = getString(R.string.dpmsid) }

    override fun getItemTitle(item: T): String {
        return item?.toString() ?: ""
    }

    override fun items(items: List<T>?) {
        this.items = items
        // A null list is replaced by an empty one, so the adapter always gets a list; the lambda
        // given to setAdapter calls updateAdapterItems.
        setAdapter(context, (items ?: mutableListOf<T>()) as MutableList<Any>) { updateAdapterItems() }
    }
}
