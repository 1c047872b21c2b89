/*
 * A dropdown of plain strings, each shown as it is, with the localized "module" string as its
 * title.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString

class DropModuleComponent(context: Context) : ModelDropComponent<String>(context) {

    init { title = getString(R.string.module) }
    override fun getItemTitle(item: String) = item.orEmpty()

    override fun items(list: List<String>?) {
        // Unlike the item-number dropdown, this replaces the stored list on every call, and then
        // rebuilds the adapter.
        items = list
        setAdapter(context, list as MutableList<Any>, { updateAdapterItems() })
    }
}
