/*
 * Dropdown column backed by an autocomplete view. The item list feeds an adapter, and a value is
 * accepted only when it matches an item's text or is empty. Selections from a click or from losing
 * focus go through setState, which updates content, remembers the last selection and fires the
 * change callback. Adapter data changes trigger a re-render through the observer registered at
 * construction.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.database.DataSetObserver
import android.view.View
import android.widget.AutoCompleteTextView

import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.AutoCompleteTextViewComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.BaseAutoCompleteTextViewComponent
import br.com.pelnolio.pms.utils.ThreadUtils

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

open class DropColumn(context: Context) : ColumnScaffold(context) {
    private var items: List<Any> = emptyList()
    /**
     * The adapter starts empty; items() refills it on the main thread.
     */
    private var adapter = AutoCompleteAdapter(context, items = items.toMutableList())
    /**
     * Last accepted value; a repeat of the same value is ignored until resetField clears it.
     */
    internal var lastSelection: String? = null

    fun items(newItems: List<Any>) {
        // Skips all work when the adapter already holds an equal list.
        if (adapter.getItems() == newItems) return

        // The items field changes at once for validation, while the adapter copy changes later on
        // the main thread.
        items = newItems

        ThreadUtils.runOnMain(Runnable {
            adapter.items(newItems.toMutableList())
        })
    }

    override fun buildContent() {
        renderAutoCompleteComponent()
    }

    private fun setState(content: String) {
        if(content == lastSelection) return
        // Text matching no item, such as a typed "ab" when the only item is "abc", is ignored and
        // content stays as it was.
        if (checkIfContentExist(content) || content.isEmpty()) {
            statelessContent(content)
            lastSelection = content
            changeCallback?.let { it(content) }
        }
    }

    private fun checkIfContentExist(content: String): Boolean {
        // Matches on toString, the same text the typed input is compared against.
        for (item in items) {
            if (item.toString() == content) {
                return true
            }
        }
        return false
    }

    override fun resetField() {
        findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)?.setText("")
        super.resetField()
        // Cleared after the parent reset, so the next selection is accepted even if it repeats the
        // old value.
        lastSelection = null
    }

    private fun renderAutoCompleteComponent() {
        DSL.v(AutoCompleteTextViewComponent::class.java) {
            val component = Anvil.currentView<View>() as FrameLayoutComponent
            with(component as AutoCompleteTextViewComponent) {
                // Attaches the adapter once, when the view is first created.
                BaseDSL.init {
                    autoCompleteAdapter(this@DropColumn.adapter)
                }

                dropContent(this@DropColumn.content)
                onItemClick { this@DropColumn.setState(it) }
                isEditable(editable)
                onFocusLeft { this@DropColumn.setState(it) }
                renderIfChanged()
            }

            component.view()
        }
    }

    init {
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                // Re-renders the column whenever the adapter reports a data change.
                render()
            }
        })
    }
}
