/*
 * Shows search results as a vertical stack, with a heading line above the item list. The heading
 * text depends on the count and query passed to setQuantity and setQuery. A positive count reports
 * that number, optionally with a subclass heading; otherwise a not-found message includes the
 * query.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class SearchFeedComponent<T>(context: Context) : BaseFeedComponent<T>(context) {

    private var quantity: Int? = null
    private var query: String? = null

    override fun view() {
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            orientation(VERTICAL)

            renderTitle()

            listView {
                size(MATCH_PARENT, MATCH_PARENT)
                tag(listViewId)
                init { adapter(adapter) }
                divider(null)
                dividerHeight(0)
            }
        }
    }

    // The heading is hidden while quantity is null and becomes visible once any count is set, even
    // 0.
    fun setQuantity(quantity: Int?) {
        render {
            this.quantity = change(this.quantity, quantity)
        }
    }

    fun setQuery(query: String?) {
        render {
            this.query = change(this.query, query)
        }
    }

    private fun renderTitle() {
        // Zero and null counts both lead to the not-found text. For example, quantity 0 with query
        // "shoes" formats "shoes" into that message, and a null query is passed as an empty
        // string.
        val message =
            if ((quantity ?: 0) > 0) getResultMessage()
            else context.getString(R.string.no_found_search_message, query ?: "")

        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_medium), 0, 0, context.dp(R.dimen.margin_default))
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))
            visibility(quantity != null)
            text(message)
        }
    }

    // An override of requestHeading that returns null or empty selects the count-only message; any
    // other value is passed as the second format argument.
    private fun getResultMessage() =
        if (requestHeading().isNullOrEmpty()) context.getString(R.string.search_results, (quantity ?: 0).toString())
        else context.getString(R.string.search_results_in, (quantity ?: 0).toString(), requestHeading())

    protected open fun requestHeading(): String? {
        return null
    }
}
