/*
 * Builds a search header with Anvil. A card holds a back icon, a query field, a row of selected
 * parameter names and a clear icon, with a search label beside it and a scrollable row of tags
 * below. Callers register callbacks through the setter methods and supply tags through
 * searchParams(list), which triggers a render. selectedSearchParams is shared state: tag clicks
 * change it through toggleSelected, and every render reads it to draw the tags and the
 * selected-name row. Clicks on the card set searchAreaRequested, and the next query render uses it
 * to focus the field.
 */
package br.com.pelnolio.pms.ui.components.search

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.cardBackgroundColor
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.cardElevation
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.cardView
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.radius
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.useCompatPadding
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import com.pelnolio.pms.sync.models.base.SearchParam
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SearchHeaderComponent(context: Context) : LinearLayoutComponent(context) {

    // Stays null until searchParams(list) is called; while null, renderTags draws an empty row.
    private var searchParams: List<SearchParam>? = null
    // Changed in place by toggleSelected and replaced with a new list by onReset; when it holds
    // more than one entry it is kept sorted by paramName.
    var selectedSearchParams: MutableList<SearchParam> = mutableListOf()

    private var onSearchParamSelected: ((List<SearchParam>?) -> Unit)? = null
    private var onQueryChanged: ((String) -> Unit)? = null
    private var onFilterClicked: (() -> Unit)? = null
    private var onBackClicked: (() -> Unit)? = null
    private var onClearClicked: (() -> Unit)? = null

    // Acts as a one-shot flag: clicks set it, and renderQuery clears it after focusing, so the
    // keyboard opens once per click rather than on every render.
    private var searchAreaRequested = false

    // Anvil calls this on every render, so it must rebuild the whole tree from the current fields.
    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        margin(
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_large)
        )

        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)
            margin(context.dp(R.dimen.margin_default))

            renderSearch()
            renderSearchButton()
        }

        renderTags()
    }

    private fun renderSearch() {
        cardView {
            // A width of 0 with weight 1 makes the card take whatever width the search label
            // leaves over.
            size(0, context.dp(R.dimen.search_field_height))
            weight(1f)
            cardBackgroundColor(context.color(R.color.background_secondary))
            useCompatPadding(true)
            cardElevation(context.sp(R.dimen.elevation_tiny))
            radius(context.sp(R.dimen.radius_x_tiny))

            linearLayout {
                // The callback value is handed to renderIcon, whose listener is attached inside
                // init, and Anvil runs init only when the view is first created.
                renderIcon(backButtonId, R.drawable.ic_arrow_back_24, onBackClicked)
                renderQuery()
                renderSelectedParams()
                renderIcon(clearButtonId, R.drawable.ic_cancel_24) { onReset() }

                // A click anywhere on the card's row sets the flag and re-renders, and the query
                // field then takes focus.
                init {
                    currentView<View>().setOnClickListener {
                        searchAreaRequested = true
                        render()
                    }
                }
            }
        }
    }

    private fun renderSearchButton() {
        textView {
            id(searchButtonId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            layoutGravity(Gravity.CENTER)
            margin(context.dp(R.dimen.margin_default))
            textSize(context.sp(R.dimen.subtitle_text_size))
            text(R.string.search)
            textColor(context.color(R.color.font_alternate))

            // Tapping the label calls the same callback as the keyboard's search action.
            init {
                currentView<View>().setOnClickListener {
                    onFilterClicked?.invoke()
                }
            }
        }
    }

    private fun renderQuery() {
        editText {
            id(queryFieldId)
            size(0, WRAP_CONTENT)
            // Inside the card the query field and the selected-names row split the width left by
            // the two fixed-size icons 3 to 7.
            weight(3f)
            maxLines(1)
            gravity(Gravity.CENTER_VERTICAL)
            layoutGravity(Gravity.CENTER_VERTICAL)
            inputType(InputType.TYPE_CLASS_TEXT)
            imeOptions(EditorInfo.IME_ACTION_SEARCH)


            // This sits outside init, so the listener is set again on every render; it returns
            // true, consuming any editor action.
            currentView<EditText>().setOnEditorActionListener { _, _, _ ->
                onFilterClicked?.invoke()
                true
            }

            // Reports the query 300 ms after the last edit, and only when the text actually changed
            init { currentView<TextView>().let {
                // The watcher fires beforeTextChanged, onTextChanged and then afterTextChanged for
                // each edit. oldValue holds the text from before the latest edit, and
                // onTextChanged cancels the timer left by the previous edit.
                var oldValue = it.text.toString()
                var timer: Timer? = null

                it.addTextChangedListener(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                        // Typing "a" and then "b" quickly works like this: the "a" timer is
                        // cancelled, oldValue becomes "a", a new timer is scheduled, and after the
                        // delay it reports "ab" because "ab" differs from "a".
                        timer = Timer().apply {
                            schedule(object : TimerTask() {
                                // This runs on the Timer's own background thread, not the UI
                                // thread, so onQueryChanged is called off the main thread.
                                override fun run() {
                                    // Skips the report when the edit left the text as it was, for
                                    // example when a character is replaced with the same
                                    // character.
                                    if (oldValue != it.text.toString())
                                        onQueryChanged?.invoke(it.text.toString())

                                    // Cancelling after the single run lets the Timer's thread end.
                                    this@apply.cancel()
                                    timer = null
                                }
                            }, 300)
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        oldValue = it.text.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        timer?.cancel()
                    }

                })
            } }

            hint(R.string.search)

            showSoftInputOnFocus(true)
            background(null)

            // Reads the flag that the click listeners set before their render() call.
            if (searchAreaRequested) {
                requestFocus()
                currentView<EditText>().showKeyboard()
                searchAreaRequested = false
            }
        }
    }

    private fun renderSelectedParams() {
        horizontalScrollView {
            size(0, WRAP_CONTENT)
            weight(7f)
            gravity(Gravity.CENTER_VERTICAL)
            layoutGravity(Gravity.CENTER_VERTICAL)
            scrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.HORIZONTAL)

                // Draws one label per selected parameter, in the list's sorted order.
                selectedSearchParams.forEach { renderParam(it.paramName) }

                init {
                    currentView<View>().setOnClickListener {
                        searchAreaRequested = true
                        render()
                    }
                }
            }
        }
    }

    private fun renderParam(title: String) {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(title)
            textColor(context.color(R.color.pelnolio_grey))
            margin(context.dp(R.dimen.margin_small), 0)
        }
    }

    private fun renderTags() {
        horizontalScrollView {
            size(MATCH_PARENT, WRAP_CONTENT)

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)

                // Draws one tag per available parameter; each tag works out its selected state
                // from selectedSearchParams.
                searchParams?.forEach { renderTag(it) }
            }
        }
    }

    private fun renderIcon(id: Int, iconResource: Int, callback: (() -> Unit)?) {
        imageView {
            id(id)
            size(context.dp(R.dimen.icon_xxx_medium), context.dp(R.dimen.icon_xxx_medium))
            gravity(Gravity.CENTER_VERTICAL)
            layoutGravity(Gravity.CENTER_VERTICAL)
            padding(context.dp(R.dimen.padding_x_small))
            imageResource(iconResource)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))

            init {
                currentView<View>().setOnClickListener {
                    callback?.invoke()
                }
            }
        }
    }

    // It does not render by itself. setText("") goes through the TextWatcher, so a non-empty query
    // is reported as "" after the delay.
    private fun onReset() {
        selectedSearchParams = mutableListOf()
        findViewById<EditText>(queryFieldId).setText("")
        onClearClicked?.invoke()
    }

    // Membership uses SearchParam equality. For example, selecting B and then A leaves [A, B];
    // deselecting both sends null rather than an empty list. It calls no render itself.
    fun toggleSelected(searchParam: SearchParam) {
        if (selectedSearchParams.contains(searchParam)) {
            selectedSearchParams.remove(searchParam)
        } else {
            selectedSearchParams.add(searchParam)
        }

        // Sorting only matters with two or more entries.
        if (selectedSearchParams.size > 1)
            selectedSearchParams.sortBy { it.paramName }

        onSearchParamSelected?.invoke(
            if (selectedSearchParams.isEmpty()) null
            else selectedSearchParams
        )
    }

    // Replaces the available tags and re-renders so that renderTags picks them up.
    fun searchParams(list: List<SearchParam>) {
        this.searchParams = list
        render()
    }

    fun onSearchParamSelected(callback: (List<SearchParam>?) -> Unit) {
        this.onSearchParamSelected = callback
    }

    fun onQueryChanged(callback: (String) -> Unit) {
        this.onQueryChanged = callback
    }

    fun onFilterClicked(callback: () -> Unit) {
        this.onFilterClicked = callback
    }

    fun onBackClicked(callback: () -> Unit) {
        this.onBackClicked = callback
    }

    fun onClearClicked(callback: () -> Unit) {
        this.onClearClicked = callback
    }

    private fun renderTag(searchParam: SearchParam) {
        // The apply block runs on every render, so each tag's selected state and click handler are
        // refreshed from the current selection.
        v(SearchTagComponent::class.java) {
            currentView<SearchTagComponent>().apply {
                searchParam(searchParam)
                tagSelected(selectedSearchParams.contains(searchParam))
                onTagClicked { toggleSelected(searchParam) }
            }
        }
    }

    companion object {
        /**
         * The ids are generated once per process, so every instance of the header uses the same
         * four ids.
         */
        val backButtonId = View.generateViewId()
        val clearButtonId = View.generateViewId()
        val searchButtonId = View.generateViewId()
        val queryFieldId = View.generateViewId()
    }
}
