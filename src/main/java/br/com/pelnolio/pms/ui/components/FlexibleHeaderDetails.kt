/*
 * Builds a vertical Anvil layout made of a header card, an optional summary grid and an extra
 * section that subclasses can supply. view() calls buildContent() first so that subclasses can
 * fill the heading fields and summaryContent before header() and renderSummaryContent() read them.
 * Each nullable heading is rendered only when it is set. The right side of the first heading row
 * comes from rightTitleContent(). In the third heading row, the text is placed to the right of an
 * icon found through a shared view id.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

/**
 * Heading will use very much the same structure, differing however by the right title block
 *
 * @attributes Define the header possible attributes to render
 */
abstract class FlexibleHeaderDetails(context: Context) : ReactiveLinearComponent(context) {

    protected var headingOne: String? = null
    protected var headingTwo: String? = null
    protected var headingThree: String? = null
    // Drawable shown beside headingThree; it is only drawn when headingThree is non-null, and a
    // subclass can replace it in buildContent().
    protected var headingThreeIcon: Int = R.drawable.ic_pending_24dp

    // Cells for the summary grid; when the map is empty the whole summary strip is hidden.
    protected var summaryContent: Map<Int, ColumnFormatted> = mapOf()

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(VERTICAL)
        backgroundColor(context.color(R.color.background_secondary))

        // Must come before the rendering calls, because they read the fields this call sets.
        buildContent()
        header()
        renderSummaryContent()
        extraSection()
    }

    private fun header() {
        linearLayout {
            orientation(VERTICAL)
            padding(context.dp(R.dimen.padding_xx_default), context.dp(R.dimen.padding_xx_default))
            margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
            backgroundColor(context.color(R.color.background_primary))

            // HEADING
            relativeLayout {
                // Copied into a local val so Kotlin can smart-cast the mutable property to
                // non-null.
                val title = headingOne
                if (title != null) {
                    renderHeadingOne(title)
                }
                rightTitleContent()
            }
            val heading = headingTwo
            if (heading != null) {
                renderHeading(heading)
            }
            relativeLayout {
                padding(context.dp(R.dimen.padding_default))
                val second = headingThree
                if (second != null) {
                    // The icon is emitted before the text so the toRightOf rule refers to a
                    // sibling that is already declared in this relative layout.
                    renderHeadingIcon()
                    renderHeading(second) {
                        toRightOf(headingIconId)
                    }
                }
            }
        }
    }

    /*
    Between the top header and the extra section there will be a GridView to show
    summary of content
     */
    private fun renderSummaryContent() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            backgroundColor(context.color(R.color.background_primary))
            padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_x_medium))
            // The container and grid are still built when the map is empty; visibility only hides
            // them.
            visibility(summaryContent.isNotEmpty())
            v(GridView::class.java) {
                // Anvil.currentView returns the GridView being built here, so its own setters can
                // be called directly; everything is configured before renderIfChanged is called.
                with(Anvil.currentView<View>() as GridView) {
                    titleSize(context.sp(R.dimen.body_text_size))
                    content(summaryContent)
                    // Lays the summary cells out three per row.
                    elementsPerLine(3)
                    renderIfChanged()
                }
            }
        }
    }

    /* #RENDER METHODS */
    internal fun renderHeadingOne(heading: String) {
        renderHeading(heading) {
            alignParentLeft()
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    internal fun renderHeading(text: String, properties: (() -> Unit)? = null) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            text(text)
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.font_alternate))
            // Invoked last so the caller's attributes override the defaults above; for example,
            // renderHeadingOne replaces the subheading text size and color with subtitle ones.
            properties?.invoke()
        }
    }

    internal fun renderHeadingIcon() {
        imageView {
            id(headingIconId)
            val size = context.dp(R.dimen.icon_small)
            size(size, context.dp(R.dimen.icon_small))
            backgroundResource(headingThreeIcon)
            alignParentStart()
            centerVertical()
        }
    }

    /* #BUILD METHODS */
    /*
    Each specific implementation of the header will generate themselves within this method
     */
    abstract fun buildContent()

    /*
    Each specific implementation of the header will generate the right title content
     */
    abstract fun rightTitleContent()

    /*
    Extra content that goes between the header and content
     */
    protected open fun extraSection() { }

    companion object {
        /**
         * Generated once when the companion object initializes and shared by every instance, so
         * id() on the icon and toRightOf on the text always use the same value.
         */
        val headingIconId = LinearLayout.generateViewId()
    }

}
