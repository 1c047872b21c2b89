package br.com.pelnolio.pms.ui.components.filters

import android.widget.Filter

import br.com.pelnolio.pms.ui.components.adapters.MultiAutoCompleteAdapter

/**
 * Este filter, será atribuido ao Adapter personalizado em MultiAutoCompleteAdapter
 * e irá filtrar no conteúdo da lista "items" qualquer item que contenha o
 * conteúdo informado em "constraint".
 */
class MultiAutoCompleteFilter<T>(
    val adapter: MultiAutoCompleteAdapter<T>,
    var items: List<T>
) : Filter() {

    /**
     * Filtering runs on a background thread and publishResults runs on the UI thread. A null
     * constraint becomes the text "null", and an empty one matches every item.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        val list = filterListByContains(constraint.toString())
        results.values = list
        results.count = list.size
        return results
    }

    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
        if (filterResults != null) {
            // If values is not a List, the adapter gets an empty list instead.
            val list = (filterResults.values as? List<T>).orEmpty()
            adapter.updateItemsList(constraint, list)
        }
    }

    /**
     * Matching is case-insensitive, using the default locale, on each item's toString().
     */
    private fun filterListByContains(content: String): List<T> =
        items.filter { it.toString().toLowerCase().contains(content.toLowerCase()) }
}
