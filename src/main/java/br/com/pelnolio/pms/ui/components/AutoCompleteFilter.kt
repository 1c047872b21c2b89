/*
 * Narrows an AutoCompleteAdapter's items by a case-insensitive substring match on each item's
 * toString(). Android's Filter runs performFiltering off the main thread and then passes its
 * result to publishResults, which pushes the list into the adapter.
 */
package br.com.pelnolio.pms.ui.components

import android.widget.Filter

import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter

class AutoCompleteFilter<T>(
    val adapter: AutoCompleteAdapter<T>,
    var items: List<T>
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {

        return FilterResults().apply {
            // A null constraint becomes an empty string, which every item contains, so the full
            // list comes back. For example, "ana" matches "Mariana".
            filterListByContains(constraint?.toString().orEmpty()).also { filteredList ->
                values = filteredList
                count = filteredList.size
            }
        }
    }

    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
        if (filterResults != null) {
            adapter.updateItemsList(filterResults.values as? List<T> ?: listOf())
        }
    }

    private fun filterListByContains(content: String): List<T> {
        return items.filter { item ->
            item.toString()
                .toLowerCase()
                .contains(
                    content.toLowerCase()
                )
        }
    }
}
