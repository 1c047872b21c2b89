/*
 * A dropdown of ModelTitle entries, each shown by its toString() text, with the localized "item"
 * string as its title.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.ModelTitle

class DropItemNumberComponent(context: Context) : ModelDropComponent<ModelTitle>(context) {

    init { title = getString(R.string.item) }
    override fun getItemTitle(item: ModelTitle) = item.toString()

    override fun items(list: List<ModelTitle>?) {
        // The field is reassigned only when the list differs by equality. The adapter is still
        // rebuilt from the incoming list on every call.
        if (items != list) {
            items = list
        }
        setAdapter(context, list as MutableList<Any>, { updateAdapterItems() })
    }
}
