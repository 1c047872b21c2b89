/*
 * Renders a filter-style dropdown as an Anvil RelativeLayout component: an AutoCompleteTextView
 * and a read-only TextView fill the space left of an arrow icon, and the editable flag decides
 * which one is visible. The editable, content and hint setters store state and set hasChanged, and
 * view() reads that state on each render. Taps on a dropdown row are passed to onIndexSelected
 * with the position and the adapter's item at that position. Subclasses supply items and titles,
 * setAdapter creates the adapter once, and updateAdapterItems pushes the current items into it.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class AutoCompleteField<I>(context: Context) : RelativeLayoutComponent(context) {

    private var isEditable: Boolean = false
    private var shouldSelectAllOnFocus: Boolean = false
    private var lastSelection: String? = null
    private var hint: String? = null
    // Defaults to true, so the field selects all its text on focus unless
    // shouldSelectAllOnFocus(false) is called.
    private var selectAllOnFocus: Boolean = true
    var content: String = ""
    var adapter: AutoCompleteAdapter<Any>? = null
    protected var items: List<I>? = null

    var onIndexSelected: ((index: Int, value: Any?) -> Unit)? = null

    // Does not set hasChanged, so the new value is only applied when something else triggers a
    // render.
    fun shouldSelectAllOnFocus(shouldSelectAllOnFocus: Boolean) {
        this.selectAllOnFocus = shouldSelectAllOnFocus
    }

    override fun view() {

        margin(context.dp(R.dimen.padding_default))
        backgroundResource(R.drawable.background_filter_field)
        v(AutoCompleteTextViewLoseFocus::class.java) {
            // Holds the view being rendered, so the listeners below can open the dropdown and
            // keyboard on that view.
            val focus = Anvil.currentView<AutoCompleteTextViewLoseFocus>()
            id(dropViewId)

            size(FILL, FILL)
            // Keeps the text clear of the arrow image, which is given arrowDropId further down in
            // this layout.
            toLeftOf(arrowDropId)
            backgroundColor(android.graphics.Color.TRANSPARENT)
            textSize(focus.context.sp(R.dimen.body_text_size))
            gravity(Gravity.CENTER_VERTICAL)
            padding(focus.context.dp(R.dimen.padding_xxx_default), 0)

            hint?.let {
                hint(it)
            }
            hintTextColor(focus.context.color(R.color.text_dark_grey))
            Font.fontWeight(focus.context, FontWeight.W400)

            // Visibility and enabled state follow the same flag; the read-only TextView uses the
            // opposite flag, so only one of the two is shown.
            visibility(isEditable)
            enabled(isEditable)


            // Stays null until setAdapter is called, and the field then has no suggestions.
            adapter(adapter)
            text(content)

            if (selectAllOnFocus) {
                selectAllOnFocus()
            }

            (Anvil.currentView<View>() as AutoCompleteTextView).setOnItemClickListener { parent, v, position, id ->
                onIndexSelected?.invoke(position, parent?.getItemAtPosition(position))
            }

            Anvil.currentView<View>().setOnClickListener {
                focus.showDropDown()
                focus.showKeyboard()
            }

            // Re-applies the current filter whenever the field gains or loses focus
            Anvil.currentView<View>().setOnFocusChangeListener { v, hasFocus ->
                val adapter = adapter
                // The type check also skips the call when no adapter has been set.
                if (adapter is AutoCompleteAdapter<*>) {
                    adapter.renderByFilter()
                }
            }
        }

        // Read-only text shown while the field is not editable
        textView {
            size(FILL, FILL)
            toLeftOf(arrowDropId)
            // Shows the same content while the autocomplete view is hidden.
            visibility(!isEditable)
            text(content)
            maxLines(1)
        }

        imageView {
            id(arrowDropId)
            size(WRAP, FILL)
            alignParentRight()
            centerVertical()
            imageResource(R.drawable.ic_keyboard_arrow_down_24)
            padding(context.dp(R.dimen.padding_xxx_default), 0)
        }
    }

    fun editable(isEditable: Boolean) {
        this.isEditable = isEditable
        hasChanged = true
    }

    fun content(content: String) {
        this.content = content
        hasChanged = true
    }

    fun hintText(hint: String) {
        this.hint = hint
        hasChanged = true
    }

    fun onIndexSelected(onIndexSelected: (index: Int, value: Any?) -> Unit) {
        this.onIndexSelected = onIndexSelected
    }

    fun setAdapter(context: Context, items: List<Any>, onClearItemsCallback: () -> Unit) {
        // Only the first call creates an adapter, and later calls with other items are ignored;
        // updateAdapterItems refreshes the list instead.
        if (adapter != null) return
        adapter = AutoCompleteAdapter(
                context,
                items = items.toMutableList(),
                onClearItemsCallback = onClearItemsCallback
        )
    }

    fun updateAdapterItems() {
        // Does nothing while no adapter exists.
        adapter?.items(items as MutableList<Any>)
    }

    abstract fun getItemTitle(item: I): String

    abstract fun items(items: List<I>)

    companion object {
        // These ids live in the companion object, so every instance shares them; each id only has
        // to be unique within its own RelativeLayout.
        val dropViewId: Int = RelativeLayout.generateViewId()
        val arrowDropId: Int = RelativeLayout.generateViewId()
        val textViewId: Int = RelativeLayout.generateViewId()
    }
}
