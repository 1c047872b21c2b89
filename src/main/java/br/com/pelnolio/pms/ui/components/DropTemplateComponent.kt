/*
 * Drop-down of EavTemplate entries, titled from the template string resource. Each template is
 * listed by its title.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.EavTemplate

class DropTemplateComponent(context: Context)
    : ModelDropComponent<EavTemplate>(context) {

    init { title = getString(R.string.template) }

    /**
     * A null item or a null title shows as an empty string.
     */
    override fun getItemTitle(item: EavTemplate) = item?.title ?: ""

    override fun items(items: List<EavTemplate>?) {
        this.items = items
        // A null list becomes an empty adapter, and the lambda given to setAdapter calls
        // updateAdapterItems.
        setAdapter(context, (items ?: mutableListOf<EavTemplate>()) as MutableList<EavTemplate>) { updateAdapterItems() }
    }
}
