package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString

class DropRequestComponent<T>(context: Context)
    : ModelDropComponent<T>(context) {

    override var title: String? = getString(R.string.dpmsid)

    /**
     * A null item shows as an empty string instead of the text "null".
     */
    override fun getItemTitle(item: T?): String {
        return item?.toString() ?: ""
    }

    override fun items(items: List<T>) {
        setItems(items)
        setAdapter(context, items as MutableList<T>) { updateAdapterItems() }
    }
}
