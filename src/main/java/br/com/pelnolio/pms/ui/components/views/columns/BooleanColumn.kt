/*
 * Shows the column as a checkbox whose checked state comes from the content, and reports user
 * toggles through changeCallback only while the column is editable.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.DSL.*

class BooleanColumn(context: Context) : ColumnScaffold(context) {

    override fun buildContent() {
        checkBox {
            id(checkBoxId)
            defaultParams()
            checked(contentAsBoolean())
            // The listener is attached once, when the view is created, but editable is checked
            // again on every toggle.
            init {
                Anvil.currentView<CheckBox>().setOnCheckedChangeListener(object :
                    CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                        if (editable) changeCallback?.invoke(isChecked)
                    }
                })
            }
        }
    }

    // A Boolean is used as is, and only the exact String "true" counts as checked. Null and any
    // other type are unchecked.
    fun contentAsBoolean(): Boolean = when (val value = content ?: false) {
        is Boolean -> value
        is String -> value == TRUE
        else -> false
    }

    companion object {
        val checkBoxId: Int = View.generateViewId()

        private const val TRUE = "true"
    }
}
