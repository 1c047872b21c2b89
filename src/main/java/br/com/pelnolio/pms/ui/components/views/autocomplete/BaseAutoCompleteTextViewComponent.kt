/*
 * Holds the state and layout shared by Anvil autocomplete components: a subclass draws the text
 * field in renderComponent, and view() then adds a drop-down arrow. Callbacks, text, tag and flags
 * are plain properties, set through the setter-style methods and read on the next render; of these
 * setters, only autoCompleteAdapter explicitly marks the component changed.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import trikita.anvil.DSL.*

abstract class BaseAutoCompleteTextViewComponent(context: Context) : FrameLayoutComponent(context) {

    var onItemClick: ((String) -> Unit)? = null
    var onFocusLeft: ((String) -> Unit)? = null

    var dropContent: String? = null

    var autoCompleteTag: Any? = null
    var editable: Boolean = true
    var selectAllOnFocus = true

    var autoCompleteAdapter: ArrayAdapter<Any>? = null

    abstract fun renderComponent()

    override fun view() {


        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.HORIZONTAL)

        // The field is added before the arrow, and layoutGravity RIGHT puts the arrow at the
        // trailing edge.
        renderComponent()

        imageView {
            size(WRAP_CONTENT, MATCH_PARENT)
            layoutGravity(Gravity.RIGHT)
            centerVertical()
            // The arrow shows only while the field is editable.
            visibility(editable)
            imageResource(R.drawable.ic_keyboard_arrow_down_24)
            padding(context.dp(R.dimen.padding_xxx_default), 0)
        }


    }


    fun autoCompleteAdapter(adapter: ArrayAdapter<Any>) {

        this.autoCompleteAdapter = adapter
        // Marks the component changed so that the next render picks up the new adapter.
        setHasChanged(true)
    }

    fun onItemClick(onItemClick: ((String) -> Unit)?) {

        this.onItemClick = onItemClick
    }

    fun isEditable(): Boolean {

        return editable
    }

    fun isEditable(editable: Boolean) {

        this.editable = editable
    }


    fun autoCompleteSelectAllOnFocus(selectAllOnFocus: Boolean) {

        this.selectAllOnFocus = selectAllOnFocus
    }

    fun dropContent(content: String?) {

        this.dropContent = change(this.dropContent, content)
    }


    fun onFocusLeft(onFocusLeft: ((String) -> Unit)?) {

        this.onFocusLeft = onFocusLeft
    }

    companion object {
        /**
         * Generated once, when the companion object is initialized, so every instance's text field
         * carries this same id.
         */
        val autoCompleteId = FrameLayout.generateViewId()

    }
}
