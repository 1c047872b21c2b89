/*
 * Lists the items not yet chosen in a multi-select autocomplete. itemsNotSelected is both the
 * adapter's backing list and the filter's list, and it is rebuilt from a construction-time
 * snapshot minus itemsSelected.
 */
package br.com.pelnolio.pms.ui.components.adapters

import android.content.Context
import android.widget.ArrayAdapter

import br.com.pelnolio.pms.ui.components.filters.MultiAutoCompleteFilter

class MultiAutoCompleteAdapter<T>(
        context: Context,
        resource: Int = android.R.layout.simple_spinner_dropdown_item,
        private val itemsNotSelected: MutableList<T>,
        private val itemsSelected: List<T>) : ArrayAdapter<T>(context, resource, 0, itemsNotSelected) {

    private val initialItems: List<T> = itemsNotSelected.toList()
    private val filter: MultiAutoCompleteFilter<T>

    init {
        this.filter = MultiAutoCompleteFilter(this, itemsNotSelected)
    }

    override fun getFilter(): MultiAutoCompleteFilter<T> = filter

    fun updateItemsList(content: CharSequence?, filterResultValues: List<T>) {
        // Read before clear(), which empties itemsNotSelected itself because that list backs the
        // adapter.
        val oldSize = itemsNotSelected.size
        clear()
        if (content.toString().isEmpty()) {
            updateMissingItems()
        } else if (!filterResultValues.isEmpty() && filterResultValues.size < oldSize) {
            addAll(filterResultValues)
        }
    }

    fun updateMissingItems() {
        // e.g. initial [a,b,c] with [b] selected gives [a,c], in initial order.
        val missingItems = initialItems.toMutableList()
        missingItems.removeAll(itemsSelected)
        itemsNotSelected.clear()
        itemsNotSelected.addAll(missingItems)
    }
}
