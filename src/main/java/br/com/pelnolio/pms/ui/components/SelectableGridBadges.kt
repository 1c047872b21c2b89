/*
 * Draws entries as a centred grid: a vertical stack of horizontal rows, each holding up to
 * numberElementsPerLine entries from the map that formattedContent() returns. Entries are keyed by
 * 1-based index. Each entry goes to renderLineElements, which can call renderContentElement to
 * draw a check mark, a circular icon and a title, highlighted when the index equals selectedItem.
 * The row count comes from the size of content, not of the formatted map. content() stores the map
 * and calls render() at once, so elementsPerLine should be called before it.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class SelectableGridBadges<T>(context: Context) : LinearLayoutComponent(context) {

    // Keyed by 1-based position; each value pairs the item with an optional drawable resource used
    // as its icon.
    protected var content: Map<Int, Pair<T, Int?>> = emptyMap()
    var callback: ((T) -> Unit)? = null
    private var maxLinesContent: Int = 2
    // Compared against entry indices; since they start at 1, the default -1 highlights nothing.
    var selectedItem: Int = -1

    // Must be at least 1: getTotalLines divides by it, so zero throws ArithmeticException during
    // render.
    var numberElementsPerLine = 1
        protected set

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        padding(context.dp(R.dimen.padding_medium))

        val mapContent = formattedContent()
        val totalLines: Int = getTotalLines()

        for (line in 0 until totalLines) {

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.HORIZONTAL)
                gravity(Gravity.CENTER_HORIZONTAL)
                margin(0, 0, 0, context.dp(R.dimen.margin_xx_medium))

                // Every row scans the whole map and keeps only its own slice, so an index above
                // totalLines * numberElementsPerLine is never drawn.
                mapContent.forEach { (index, item) ->

                    // Only entries whose 1-based index falls within this line are rendered here
                    val minLeft = (numberElementsPerLine * line) + 1
                    // For example, with 3 per line, row 1 covers indices 4 to 6 and row 0 covers 1
                    // to 3.
                    val maxRight = (numberElementsPerLine * line) + numberElementsPerLine

                    if (!((minLeft) > index || maxRight < index)) {
                        renderLineElements(
                            item = item.first,
                            icon = item.second,
                            index = index
                        )
                    }
                }
            }
        }
    }

    abstract fun formattedContent(): Map<Int, Pair<T, Int?>>

    abstract fun renderLineElements(item: T, icon: Int?, index: Int)

    companion object {
        // Generated once per process, so every instance and every entry reuses the same two ids.
        val titleId: Int = LinearLayout.generateViewId()
        val selectedBadgeIconId: Int = LinearLayout.generateViewId()
    }

    // Adds three views to the caller's current layout in order: a right-aligned check mark, the
    // icon circle and the title.
    fun renderContentElement(title: String?, icon: Int?, index: Int) {

        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(MATCH_PARENT, context.dp(R.dimen.template_badge_element_height))
            margin(context.dp(R.dimen.padding_medium))
            gravity(Gravity.RIGHT)

            imageView {
                id(selectedBadgeIconId)
                // The check mark is shown only on the entry whose index equals selectedItem.
                visibility(index == selectedItem)
                size(context.dp(R.dimen.icon_xx_tiny), context.dp(R.dimen.icon_xx_tiny))
                backgroundResource(R.drawable.ic_circle_done_template)
            }
        }

        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(context.dp(R.dimen.icon_large), context.dp(R.dimen.icon_large))
            layoutGravity(Gravity.CENTER_HORIZONTAL)

            // With a null title, neither the circle background nor the icon drawable is set,
            // leaving an empty frame of the same size.
            title?.let {
                backgroundResource(
                    if (index == selectedItem) R.drawable.background_circle_blue
                    else R.drawable.ic_other
                )
            }

            padding(context.dp(R.dimen.padding_xx_default))

            imageView {
                // The image's id is the icon resource itself, so entries that share an icon share
                // this view id.
                id(icon ?: R.drawable.ic_other)
                size(MATCH_PARENT, MATCH_PARENT)
                title?.let {
                    backgroundResource(icon ?: R.drawable.ic_other)
                }
                layoutGravity(Gravity.CENTER)

                // Selected entries tint the icon light over the blue circle; others use the
                // default tint.
                if (index == selectedItem) {
                    backgroundTintList(
                        ColorStateList.valueOf(
                            context.color(R.color.icon_light)
                        )
                    )
                } else {
                    backgroundTintList(
                        ColorStateList.valueOf(
                            context.color(R.color.icon_default)
                        )
                    )
                }
            }
        }

        textView {
            id(titleId)
            size(MATCH_PARENT, context.dp(R.dimen.review_and_approval_title))
            gravity(Gravity.CENTER)
            margin(context.dp(R.dimen.margin_small), 0)
            text(title)
            textSize(context.sp(R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_alternate))
            maxLines(maxLinesContent)
            ellipsize(TextUtils.TruncateAt.END)
        }
    }

    // Ceiling division: 7 entries at 3 per line gives 2 remainder 1, so 3 rows.
    private fun getTotalLines(): Int {
        val modOfContent = content.size % numberElementsPerLine
        val totalLines = content.size / numberElementsPerLine
        return if (modOfContent != 0) {
            totalLines + 1
        } else {
            totalLines
        }
    }

    fun elementsPerLine(elementsPerLine: Int) {
        numberElementsPerLine = elementsPerLine
    }

    fun content(content: Map<Int, Pair<T, Int?>>) {
        this.content = content
        render()
    }

    // Stored only; nothing in this class invokes it.
    fun onGridSelected(callback: ((T) -> Unit)) {
        this.callback = callback
    }

}
