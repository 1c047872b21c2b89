/*
 * Lets the user pick several strings from an autocomplete list, showing the picks in a
 * MultiSelectComponent below it. items must run first: it seeds the choices, restores any saved
 * selection from content and builds the adapter, and buildContent draws nothing until then.
 * Picking goes through selectItem and removal through the component's onItemRemove. Both refresh
 * the adapter, store the selection joined by StringHelper.listToString through statelessContent,
 * and pass that same string to changeCallback. itemsSelected and itemsNotSelected are the lists
 * shared between this column and the adapter.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import br.com.pelnolio.pms.ui.components.MultiSelectComponent
import br.com.pelnolio.pms.ui.components.adapters.MultiAutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.AutoCompleteTextViewComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.BaseAutoCompleteTextViewComponent
import com.pelnolio.pms.commons.utils.StringHelper
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

open class MultipleDropColumn(context: Context) : ColumnScaffold(context) {

    var itemsSelected: MutableList<String> = mutableListOf()
    var itemsNotSelected: MutableList<String> = mutableListOf()
    private var adapter: MultiAutoCompleteAdapter<String>? = null
    private var multiSelectComponent: MultiSelectComponent? = null
    private var initialItems: List<String> = emptyList()

    /**
     * Any call after the first is ignored, so later item lists never replace the original choices.
     */
    fun items(items: List<String>) {
        // The adapter is built only once
        if (adapter != null) return
        initialItems = initialItems.change(items)
        itemsNotSelected = itemsNotSelected.change(items.toMutableList())
        if (content != null)
            // Restores a saved selection by splitting the stored content string back into a list.
            itemsSelected.addAll(StringHelper.toStringList(content!!))

        // The adapter receives the same list objects that selectItem and resetField later change,
        // so it is refreshed with updateMissingItems rather than rebuilt.
        adapter = MultiAutoCompleteAdapter(context, itemsNotSelected = itemsNotSelected, itemsSelected = itemsSelected)
        adapter?.updateMissingItems()
        hasChanged = true
    }

    override fun buildContent() {
        // Renders nothing until items has created the adapter.
        val adapter = adapter ?: return
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.v(AutoCompleteTextViewComponent::class.java) {
            val view = Anvil.currentView<FrameLayoutComponent>()
            (view as AutoCompleteTextViewComponent).apply {
                // init runs only when the view is first created, so the adapter is attached once,
                // not on every render.
                BaseDSL.init { autoCompleteAdapter(adapter as ArrayAdapter<Any>) }
                onItemClick { item: String -> selectItem(item) }
                isEditable(editable)
                renderIfChanged()
            }
            view.view()
        }
        DSL.v(MultiSelectComponent::class.java) {
            val component = Anvil.currentView<MultiSelectComponent>()
            // Keeps a reference so renderElements can re-render the selection list outside this
            // render pass.
            multiSelectComponent = Anvil.currentView()
            component.content(itemsSelected)
            // After a removal, the adapter is refreshed and the new joined selection is stored and
            // reported, mirroring selectItem.
            component.onItemRemove {
                adapter.updateMissingItems()
                statelessContent(StringHelper.listToString(itemsSelected))
                changeCallback?.invoke(StringHelper.listToString(itemsSelected))
            }
            component.editable(editable)
        }
    }

    internal fun selectItem(item: String) {
        // The typed text is cleared even when the pick is then rejected.
        val textView = findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)
        textView?.setText("")

        // Duplicates and items outside the offered choices are dropped. For example, with choices
        // A and B, picking A twice adds it only once, and typing C adds nothing.
        if (itemsSelected.contains(item) || !checkIfContentIsValid(item)) return

        itemsSelected.add(item)

        renderElements()
        statelessContent(StringHelper.listToString(itemsSelected))
        changeCallback?.invoke(StringHelper.listToString(itemsSelected))
    }

    private fun renderElements() {
        adapter?.updateMissingItems()
        multiSelectComponent?.render()
    }

    private fun checkIfContentIsValid(item: String): Boolean {
        return item in itemsNotSelected
    }

    /**
     * Clears the typed text and every selection, then refreshes the adapter and list before the
     * scaffold's reset. changeCallback is not called here.
     */
    override fun resetField() {
        val textView = findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)
        textView?.setText("")
        itemsSelected.clear()
        renderElements()
        super.resetField()
    }
}
