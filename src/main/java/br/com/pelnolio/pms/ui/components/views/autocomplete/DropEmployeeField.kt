package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import com.pelnolio.pms.sync.models.Employee

class DropEmployeeField(context: Context) : AutoCompleteField<Employee>(context) {

    override fun getItemTitle(item: Employee): String {
        // A null item or title gives an empty title.
        return item?.title ?: ""
    }

    override fun items(items: List<Employee>) {
        // Stores the list first; setAdapter then reads it back through items and runs
        // updateAdapterItems.
        this.items = items
        setAdapter(context, this.items as MutableList<Any>) {
            updateAdapterItems()
        }
    }

}
