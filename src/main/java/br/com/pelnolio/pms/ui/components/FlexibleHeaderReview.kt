/*
 * Renders a padded vertical stack of up to three single-line headings followed by a summary grid.
 * view() calls buildContent() first so subclasses can set the headings and summaryContent before
 * they are read. A null heading produces no view at all. Unlike FlexibleHeaderDetails, there is no
 * icon, right title block or extra section.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class FlexibleHeaderReview(context: Context) : LinearLayoutComponent(context) {

    protected var headingOne: String? = null
    protected var headingTwo: String? = null
    protected var headingThree: String? = null
    protected var summaryContent: Map<Int, ColumnFormatted> = mapOf()

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(VERTICAL)
        padding(context.dp(R.dimen.margin_large))

        // Must run before header() and renderSummaryContent(), since both read the fields it
        // fills.
        buildContent()
        header()
        renderSummaryContent()
    }

    private fun header() {
        // Safe calls skip null headings; the call order here is the top-to-bottom order on screen.
        headingOne?.renderHeadingOne()
        headingTwo?.renderHeading()
        headingThree?.renderHeading()
    }

    /* #RENDER METHODS */
    private fun String.renderHeadingOne() {
        renderHeading {
            alignParentLeft()
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun String.renderHeading(properties: (() -> Unit)? = null) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_small))
            // this@renderHeading is the receiver String; a plain this inside textView would not
            // refer to the heading text.
            text(this@renderHeading)
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.font_alternate))
            // Applied last so caller attributes, such as the larger size from renderHeadingOne,
            // override the defaults above.
            properties?.invoke()
        }
    }

    private fun renderSummaryContent() {
        v(GridView::class.java) {
            with(Anvil.currentView<View>() as GridView) {
                margin(0, context.dp(R.dimen.margin_xx_medium), 0, 0)
                // The grid is still built and given content when the map is empty; it is only
                // hidden.
                visibility(summaryContent.isNotEmpty())
                content(summaryContent)
                renderIfChanged()
            }
        }
    }

    /* #BUILD METHODS */
    /*
    Each specific implementation of the header will generate themselves within this method
     */
    abstract fun buildContent()

}
