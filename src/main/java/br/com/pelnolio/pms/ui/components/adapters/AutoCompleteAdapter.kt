/*
 * Feeds an autocomplete dropdown from a full item list that the adapter and its AutoCompleteFilter
 * both hold. Filter results come back through updateItemsList, and every clear also fires the
 * optional onClearItems callback.
 */
package br.com.pelnolio.pms.ui.components.adapters

import android.content.Context
import android.widget.ArrayAdapter

import br.com.pelnolio.pms.ui.components.AutoCompleteFilter

class AutoCompleteAdapter<T>(
        context: Context,
        resource: Int = android.R.layout.simple_spinner_dropdown_item,
        items: List<T>,
        onClearItemsCallback: (() -> Unit)? = null) : ArrayAdapter<T>(context, resource, 0, items) {

    var onClearItems: (() -> Unit)? = onClearItemsCallback

    private var items = emptyList<T>()
    private val filter: AutoCompleteFilter<T>

    init {
        // A copy, so later changes to the caller's list don't reach items.
        this.items = items.toList()
        this.filter = AutoCompleteFilter(this, this.items)
    }

    override fun getFilter(): AutoCompleteFilter<T> {
        return filter
    }

    fun updateItemsList(resultValues: List<T>) {
        clear()
        // A result as long as the full list means nothing was filtered out, so the full list is
        // shown; e.g. with 10 items, 3 matches show 3 and 10 matches show all.
        if (resultValues.size < items.size) {
            addAll(resultValues)
        } else {
            addAll(items)
        }
    }

    fun getItems() = items

    fun items(items: List<T>?) {
        if (items != null) {
            this.items = items
            this.filter.items = items
        }
    }

    override fun clear() {
        super.clear()
        if (onClearItems != null) {
            onClearItems!!.invoke()
        }
    }

    fun getItemsCount() = items.size

    fun renderByFilter(constraint: String = "") = filter.filter(constraint)

    fun onClearItems(onClearItems: (() -> Unit)?) {
        this.onClearItems = onClearItems
    }
}
