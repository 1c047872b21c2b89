/*
 * Fills the drop-down with the state's lookup values for the column id, sorted by text. If there
 * are none, the items are left unchanged.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

class LookupColumn(context: Context) : DropColumn(context) {

    fun init(state: AppState, eavColumn: EavColumn) {
        state.lookupFieldsValue[eavColumn.id]?.values?.sortedBy { it.text }?.let {
            items(it)
        }
    }
}
