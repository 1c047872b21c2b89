/*
 * A dropdown of employees, each shown by its title. By default the list is sorted by name, and
 * sortable(false) keeps the order it was given in. The title is set to the localized "responsible"
 * string at construction.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.Employee

class DropEmployeeComponent(context: Context) : ModelDropComponent<Employee>(context) {

    init { title = getString(R.string.responsible) }
    /**
     * Checked only inside items(), so sortable() must be called before items() to have any effect.
     */
    private var isSortable = true

    override fun getItemTitle(item: Employee): String  = item?.title.orEmpty()

    override fun items(list: List<Employee>?) {
        // sortedBy returns a new list, so the caller's list keeps its order. A null list stays
        // null.
        items =  if (isSortable) list?.sortedBy { it.name }?.toMutableList() else list
        setAdapter(context, items as MutableList<Any>, { updateAdapterItems() })
    }

    fun sortable(isSortable: Boolean) {
        this.isSortable = isSortable
    }

    companion object {
        const val ALL_ID = -2
    }
}
