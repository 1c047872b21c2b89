/*
 * Renders a form field that shows a value either as an editable auto-complete drop-down or as a
 * read-only single-line text, chosen by isEditable. Subclasses supply the item list and how each
 * item's title is read. A picked or typed title is matched back to a position in items, and that
 * index goes to onIndexSelected. The setters are meant to run before buildContent, which reads
 * content, adapter, isEditable and the select-all flag when it builds the views.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AutoCompleteTextView

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.components.views.autocomplete.BaseAutoCompleteTextViewComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.autoCompleteTextViewComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class ModelDropComponent<I>(context: Context, stateless: Boolean = true) : FieldScaffold(context, stateless) {

    var content = ""
    var isEditable = false
    // The list whose positions are reported to onIndexSelected; getItemTitle maps each entry to
    // the text matched against user input.
    protected var items: List<I>? = null
    var adapter: AutoCompleteAdapter<Any>? = null
    // Receives the position in items of the chosen entry.
    var onIndexSelected: ((index: Int) -> Unit)? = null
    var onFocusLeft: ((value: String) -> Unit)? = null
    // The last text accepted by setState, kept so the same value is not reported twice.
    var lastSelection: String? = null
    private var shouldSelectAllOnFocus = false

    companion object {
        /**
         * Both ids are generated once per process and shared by every instance, so they work as
         * tags but do not tell instances apart.
         */
        val dropViewId = View.generateViewId()
        val textViewId = View.generateViewId()
    }

    // Builds both views every time; the two visibility calls make only one of them show, depending
    // on isEditable.
    override fun buildContent() {
        padding(context.dp(R.dimen.padding_default), 0)

        autoCompleteTextViewComponent {
            tag(dropViewId)
            dropContent(content)
            decoration()
            // The adapter is attached only after setAdapter has created it; until then the
            // drop-down has no suggestions.
            if (adapter != null) {
                autoCompleteAdapter(adapter!!)
            }
            autoCompleteSelectAllOnFocus(shouldSelectAllOnFocus)
            visibility(isEditable)
            isEditable(isEditable)
            onItemClick { value ->
                val index = items?.indexOfFirst { getItemTitle(it).equals(value) } ?: 0
                if (index >= 0) {
                    onIndexSelected?.invoke(index)
                }
            }
            // Losing focus sends the typed text to setState, so text typed without picking from
            // the list can still select an item.
            onFocusLeft { setState(it) }
        }
        textView {
            tag(textViewId)
            size(MATCH_PARENT, WRAP_CONTENT)
            visibility(!isEditable)
            text(content)
            textColor(context.color(R.color.font_basic))
            hintTextColor(context.color(R.color.font_hint_text))
            maxLines(1)
            verticalScrollBarEnabled(true)
            movementMethod(ScrollingMovementMethod())
            decoration()
        }
    }

    // A focus-left listener replaces the default selection handling.
    fun setState(content: String) {
        if (onFocusLeft != null) {
            onFocusLeft?.invoke(content)
        } else {
            val index = getIndexOfItemByString(content)
            // Text is accepted only if it differs from lastSelection and either matches an item or
            // is empty. With lastSelection "A", the text "" is stored without a callback, the text
            // "A" is ignored, and text that matches no title is dropped.
            if (content != lastSelection && (index >= 0 || content.isEmpty())) {
                lastSelection = content
                if(index >= 0) {
                    onIndexSelected?.invoke(index)
                }
            }
        }
    }

    abstract fun getItemTitle(item: I): String

    abstract fun items(items: List<I>?)

    // Returns -1 when no item matches and 0 when no items are set.
    fun getIndexOfItemByString(content: String): Int {
        items?.let { dataSet ->
            var index = 0
            dataSet.forEach{ item ->
                val title = getItemTitle(item)
                if(title == content) {
                    return index
                }
                index++
            }
            return -1
        }
        return 0
    }

    fun shouldSelectAllOnFocus(shouldSelectAllOnFocus: Boolean) {
        this.shouldSelectAllOnFocus = shouldSelectAllOnFocus
    }

    fun editable(editable: Boolean) {
        isEditable = editable
    }

    fun content(content: String) {
        this.content = content
    }

    fun onIndexSelected(onIndexSelected: (Int) -> Unit) {
        this.onIndexSelected = onIndexSelected
    }

    fun onFocusLeft(onFocusLeft: ((String) -> Unit)?) {
        this.onFocusLeft = onFocusLeft
    }

    // Only the first call creates an adapter. Later calls return at once, so they cannot swap the
    // items or the clear callback. The adapter gets a mutable copy of the list passed in.
    fun setAdapter(context: Context, items: List<Any>, onClearItemsCallback: () -> Unit) {
        if(adapter != null) {
            return
        }
        adapter = AutoCompleteAdapter(context, items = items.toMutableList(), onClearItemsCallback = onClearItemsCallback)
    }

    fun updateAdapterItems() {
        // Passes the current items to the adapter; if setAdapter has not run yet, nothing happens.
        adapter?.items(items as MutableList<Any>)
    }

    fun clearText() {
        // The view is looked up by the shared auto-complete id among this view's children; if it
        // is not found, nothing is cleared.
        val autoCompleteTextView = findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)
        autoCompleteTextView?.setText("")
    }
}
