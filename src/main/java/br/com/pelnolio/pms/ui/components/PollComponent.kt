/*
 * Renders a single- or multiple-choice list with Anvil. The list has a search field, a strip of
 * badges for the current selection, and one row for each option whose title contains the query.
 * The chosen items live in selectedOptions. Taps on a row or on a badge change that list and then
 * call render() to rebuild the view. options() swaps in new data only when the list differs, then
 * clears the query and renders again. It reads multipleSelection while building the initial
 * selection, so multipleSelection(...) must be called before options() to take effect there.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.addOrRemove
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.models.extensions.firstOrAll
import br.com.pelnolio.pms.ui.components.views.ScrollBadgeList

import java.util.Locale

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

@Suppress("UNCHECKED_CAST")
open class PollComponent<T>(context: Context) : StepFrame(context) {

    // When false, selectOption clears the earlier choice before toggling the new one, and the
    // badge strip is hidden.
    internal var multipleSelection = false

    internal var onMultipleSelect: ((Int, List<T>)-> Unit)? = null
    internal var onSelect: ((Int, T)-> Unit)? = null

    protected var options: List<T>? = null
    internal var search: SearchField? = null
    // Both the radio icon of each row and the badge strip read this list, so a change shows up
    // only after render().
    internal var selectedOptions: MutableList<T> = mutableListOf()

    // Holds the last text sent by the search field. options() resets it along with the field
    // itself.
    internal var query = ""

    open fun optionTitle(option: T): String = option.toString()

    override fun content() {
        buildSearch()
        options?.let { buildOptions(it) }
    }

    private fun buildOptions(options: List<T>) {
        renderScrollBadges()
        scrollView {
            size(MATCH_PARENT, WRAP_CONTENT)
            linearLayout {
                id(pollOptionsId)
                orientation(LinearLayout.VERTICAL)

                // Matches a substring without regard to case, using the default locale. For
                // example, the query "ap" keeps "Apple" and "Grape". The indices below are
                // positions in this filtered list, not in options.
                val filteredOptions = options.filter { optionTitle(it).lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault())) }

                for ((index, option) in filteredOptions.withIndex()) {
                    buildOption(index, option)
                }
            }
        }
    }

    internal fun buildOption(index: Int, option: T) {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)
            textView {
                // The divider below is anchored to this id via below(index + 1).
                id(index + 1)
                size(MATCH_PARENT, WRAP_CONTENT)
                text(optionTitle(option))
                textColor(context.color(R.color.font_alternate))
                textSize(context.sp(R.dimen.subtitle_text_size))
                padding(0, context.dp(R.dimen.padding_medium))
                margin(0, 0, context.dp(R.dimen.margin_default), 0)
                centerVertical()
                ellipsize(TextUtils.TruncateAt.END)
                maxLines(1)
            }
            view {
                size(MATCH_PARENT, dip(2))
                backgroundColor(context.color(R.color.pelnolio_light_grey))
                below(index + 1)
            }
            imageView {
                val iconSize = context.dp(R.dimen.icon_default)
                size(iconSize, context.dp(R.dimen.icon_default))
                // The icon shows as checked when selectedOptions contains this option, as decided
                // by the list's contains check.
                backgroundResource(radioBackground(selectedOptions.contains(option)))
                alignParentRight()
                centerVertical()
            }
            // The selection is updated before the callbacks run, so they see the new state.
            // render() then redraws the icons and badges. The index that is passed on is the row's
            // position in the filtered list.
            Anvil.currentView<View>().setOnClickListener {
                selectOption(option)
                onSelect?.invoke(index, option)
                onMultipleSelect?.invoke(index, selectedOptions)
                render()

                if (multipleSelection)
                    scrollBadgesToEnd()
            }
        }
    }

    internal fun radioBackground(checked: Boolean): Int {
        return  if (checked) R.drawable.ic_circle_done_template
        else R.drawable.ic_outline_radio_button_unchecked_24
    }

    internal fun selectOption(option: T) {
        if (!multipleSelection) selectedOptions.clear()
        selectedOptions.addOrRemove(option)
    }

    // Keeps the most recently added badge visible
    internal fun scrollBadgesToEnd() {
        val badgeScroll = findViewById<View>(ScrollBadgeList.badgeScrollId) as? HorizontalScrollView
        // post defers the scroll until the pending layout has run, so a badge that was just added
        // is counted when the strip scrolls fully right.
        badgeScroll?.post {
            badgeScroll.fullScroll(View.FOCUS_RIGHT)
        }
    }

    fun options(options: List<T>?, selected: Int?) {
        // Turns an index into a selection of one item through at. A null index, or a null result
        // from at, gives an empty selection.
        options(options, selected?.let { options?.at(it) }?.let { mutableListOf(it) } ?: mutableListOf() )
    }

    fun options(options: List<T>?, selected: List<T>? = null) {
        // When the new list equals the current one, nothing changes. Calling it again with an
        // equal list therefore keeps the user's selection and search text.
        if (this.options != options) {
            this.options = options
            this.selectedOptions = selected?.firstOrAll(!multipleSelection)?.toMutableList() ?: mutableListOf()
            search?.reset()
            query = ""
            render()
        }
    }

    fun onSelect(onSelect: (Int, T)-> Unit) {
        this.onSelect = onSelect
    }

    fun onMultipleSelect(onSelect: (Int, List<T>)-> Unit) {
        onMultipleSelect = onSelect
    }

    fun multipleSelection(multipleSelection: Boolean) {
        this.multipleSelection = multipleSelection
    }

    private fun buildSearch() {
        v(SearchField::class.java) {
            val field = Anvil.currentView<SearchField>()
            search = field
            size(MATCH_PARENT, WRAP_CONTENT)
            // The search field is shown only when there are more than SEARCH_MIN_ACTIVATION
            // options. With the value 10, a list of 11 options shows it and a list of 10 does not.
            field.visible((options?.size ?: 0) > SEARCH_MIN_ACTIVATION)
            margin(field.context.dp(R.dimen.margin_xx_default), field.context.dp(R.dimen.margin_large))
            field.onQuery {
                // Skips the render when the callback repeats the same text.
                if (query != it) {
                    query = it
                    render()
                }
            }
        }
    }

    private fun renderScrollBadges() {
        v(ScrollBadgeList::class.java) {
            val list = Anvil.currentView<ScrollBadgeList>()
            padding(list.context.dp(R.dimen.padding_medium))
            margin(0, 0, 0, list.context.dp(R.dimen.margin_medium))
            visibility(multipleSelection)

            val selection = selectedOptions.map { optionTitle(it) }

            list.content(selection)
            list.backResource(R.drawable.background_status)
            list.backColor(list.context.color(R.color.details_badge))
            list.fontColor(list.context.color(R.color.font_light))
            list.textSizeOfBadge(list.context.sp(R.dimen.subheading_text_size))
            list.onClickBadge {
                // Badges carry only titles, so the option is looked up by its title. If two
                // options share a title, the first match is toggled.
                options?.firstOrNull { i -> it == optionTitle(i) }?.let {
                    selectedOptions.addOrRemove(it)
                }

                render()
            }
        }
    }

    companion object {
        val pollOptionsId = View.generateViewId()
        const val SEARCH_MIN_ACTIVATION = 10
    }

}
