/*
 * Renders a full-height vertical list in which each row shows an item's text, a divider beneath it
 * and an icon that appears only on the selected row. A centered title can sit above the list.
 * Subclasses supply the title and fill items through their items implementation. Tapping a row
 * records its index, passes the item to onSelectItemCallback and re-renders so the icon moves. The
 * visible and indexSelected setters set hasChanged only when the value actually differs.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

abstract class ItemSelectionLayout<T>(context: Context): RelativeLayoutComponent(context) {

    // These ids are generated once in the companion, so every instance and every row uses the same
    // base values.
    companion object {
        val selectionItemId = View.generateViewId()
        val selectionListItemsId = View.generateViewId()
        val titleTextViewId = View.generateViewId()
    }

    private var visible = true
    protected var items: List<T>? = null
    var onSelectItemCallback: ((T) -> Unit)? = null
    private var onClickNextCallback: ((Any?) -> Unit)? = null
    // Null means no row is selected and no icon is shown.
    var indexSelected: Int? = null
    private var selectItemIcon: Int = R.drawable.ic_circle_done_24

    abstract fun componentTitle(): String
    abstract fun items(items: List<T>)

    override fun view() {
        size(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Places the list between the top search bar and the bottom action bar by their view ids.
        below(SearchableActionBar.topBarId)
        above(BaseScreenLayout.bottomActionBar)
        visibility(visible)
        margin(0, 0, 0, context.dp(R.dimen.margin_default))

        // An empty title skips the title view, but the scroll view still asks to be placed below
        // titleTextViewId.
        if (componentTitle().isNotEmpty()) {
            renderTitle()
        }
        renderLayout()
    }

    private fun renderLayout() {
        DSL.scrollView({
            size(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            below(titleTextViewId)
            DSL.linearLayout( {
                id(selectionListItemsId)
                size(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)
                renderItems()
            })
        })
    }

    private fun renderTitle() {
        DSL.textView({
            id(titleTextViewId)
            size(LayoutParams.MATCH_PARENT,
                    context.dp(R.dimen.item_selection_layout_title_height))
            DSL.text(componentTitle())
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.title_text_size))
            gravity(Gravity.CENTER)
        })
    }

    internal fun renderItems() {
        // Null items render no rows, and each row's click listener captures its own index i.
        items?.forEachIndexed { i, item ->
            DSL.relativeLayout({
                size(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)
                textOption(i, item)
                divider(i)
                selectedOption(i)

                init {
                    val view = Anvil.currentView<View>()
                    view.setOnClickListener({
                        indexSelected = i
                        // The item is read from the list held at tap time, not from the list
                        // present when the row was built.
                        items?.let { list ->
                            onSelectItemCallback?.invoke(list[i])
                            // Re-rendering makes selectedOption re-evaluate, so the icon shows on
                            // the newly tapped row.
                            render()
                        }
                    })
                }
            })
        }
    }

    internal fun textOption(i: Int, item: T) {
        DSL.textView({
            // Item id is the base id with the item index appended
            id("$selectionItemId$i".toInt())
            size(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            DSL.text(item.toString())
            textColor(context.color(R.color.font_alternate))
            textSize(context.sp(R.dimen.subheading_text_size))
            padding(0, context.dp(R.dimen.padding_xx_default))
            margin(0, 0, context.dp(R.dimen.icon_default), 0)
            centerVertical()
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
        })
    }

    internal fun selectedOption(i: Int) {
        DSL.imageView( {
            size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
            backgroundResource(selectItemIcon)
            // The icon is visible only on the row whose index equals indexSelected.
            visibility(indexSelected != null && indexSelected == i)
            alignParentRight()
            centerVertical()
        })
    }

    internal fun divider(i: Int) {
        DSL.view({
            size(LayoutParams.MATCH_PARENT, context.dp(R.dimen.border_two_dip))
            backgroundColor(context.color(R.color.divider_default))
            // This matches the id built in textOption by string concatenation, so a base of 5 and
            // an index of 12 give 512 and the divider sits under that row's text.
            below("$selectionItemId$i".toInt())
        })
    }

    fun visible(visible: Boolean) {
        // Returning early on an equal value leaves hasChanged untouched.
        if (this.visible == visible) return
        this.visible = visible
        hasChanged = true
    }

    fun indexSelected(indexSelected: Int?, onSelectedCallback: (() -> Unit)? = null) {
        // onSelectedCallback runs only when the index actually changes, and it runs before
        // hasChanged is set.
        if (this.indexSelected == indexSelected) return
        this.indexSelected = indexSelected
        onSelectedCallback?.invoke()
        hasChanged = true
    }

    fun onSelectItemCallback(onSelectItemCallback: (T) -> Unit) {
        this.onSelectItemCallback = onSelectItemCallback
    }

    fun selectItemIcon(icon: Int) {
        selectItemIcon = icon
    }
}
